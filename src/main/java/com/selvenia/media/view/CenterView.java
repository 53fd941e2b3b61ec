/*
 * Horizontal snapping picker of text modes built on RecyclerView. init attaches a PagerSnapHelper,
 * a horizontal linear layout manager, and equal spacing on both sides of each item. It also sets a
 * CenterViewAdapter preloaded with two fixed mode labels at position 0. When the adapter reports a
 * selection, the previous ItemView is told to drop its selected look, the new view becomes the
 * selection, and the outer OnSelectListener is notified.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.selvenia.media.R;
import com.selvenia.media.adapter.CenterViewAdapter;
import com.selvenia.media.view.widget.ItemView;

import java.util.ArrayList;
import java.util.List;

public class CenterView extends RecyclerView implements View.OnClickListener {

    private List<String> items;
    private PagerSnapHelper snapHelper;
    private CenterViewAdapter adapter;
    private int spacing;
    private OnSelectListener selectListener;
    /**
     * Holds the last view reported by the adapter; the cast in the adapter callback throws if a
     * reported view is not an ItemView.
     */
    private ItemView selectedItem;

    public CenterView(Context context) {
        super(context);
        init();
    }

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        // grid_spacing is applied to both sides of each item, so adjacent items end up twice that
        // far apart.
        spacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new SpaceItemDecoration());

        adapter = new CenterViewAdapter();
        adapter.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelect(View view, int position) {
                // Only the previous item is updated here, and nothing in this callback switches
                // the new item on.
                if (selectedItem != null) {
                    selectedItem.updateUi(false);
                }
                selectedItem = (ItemView) view;
                if (selectListener != null) {
                    selectListener.onSelect(view, position);
                }
            }
        });
        setAdapter(adapter);

        items = new ArrayList<>();
        items.add("拍照模式");
        items.add("扫描模式");
        adapter.setDataArray(items, 0);

    }

    private void setDataArray(List<String> items) {
        if (items == null) {
            return;
        }
        adapter.setDataArray(items, 0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }


    @Override
    public void onClick(View view) {

    }

    public interface OnSelectListener {
        void onSelect(View view, int position);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
