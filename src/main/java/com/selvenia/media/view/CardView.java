/*
 * Horizontal carousel of Photo cards. It wraps a CardListView with a CardListAdapter, a
 * PagerSnapHelper so each scroll settles on one card, and an item decoration that centers the
 * first and last cards. Each card is a PreviewPhotoView 80% of the window wide, and creating one
 * recomputes padding as half the leftover width. Item clicks and scroll changes are forwarded to
 * listeners set on this view.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvenia.media.adapter.CardListAdapter;
import com.selvenia.media.model.Photo;

import java.util.List;

public class CardView extends FrameLayout {

    private LinearLayoutManager layoutManager;
    private CardListAdapter adapter;
    private CardListView listView;
    private String className = getClass().getSimpleName();
    private CardListAdapter.ItemClickListener itemClickListener;
    private int childSpace = 20;
    private int cardWidth;
    /**
     * Starts at 120 (childSpace times six) and is overwritten each time the adapter creates a
     * card, so a value from setPadding lasts only until the next card is created.
     */
    private int padding = childSpace * 6;
    /**
     * Copied from the list size in setDataArray so the decoration can tell which position holds
     * the last card.
     */
    private int itemCount;

    public CardView(@NonNull Context context) {
        super(context);
        init();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new CardListAdapter();
        adapter.setOnViewAdapter(new CardListAdapter.ItemViewFactory() {
            @Override
            public View getView(ViewGroup parent) {
                PreviewPhotoView previewPhotoView = new PreviewPhotoView(parent.getContext());
                // A 1080 px wide window gives cards 864 px wide and padding (1080 - 864) / 2 =
                // 108.
                cardWidth = (int) (getWindowWidth() * 0.8);
                padding = (getWindowWidth() - cardWidth) / 2;
                LayoutParams layoutParams = new LayoutParams(cardWidth, -1);
                layoutParams.gravity = Gravity.CENTER;
                previewPhotoView.setLayoutParams(layoutParams);
                return previewPhotoView;
            }
        });
        adapter.setOnItemClickListener(new CardListAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(Photo photo) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(photo);
                }
            }
        });

        listView = new CardListView(getContext());
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first and last cards get the full padding on their outer side so they can
                // sit centered. Between cards each side gets padding / 4, so neighbors are padding
                // / 2 apart, for example 54 px with padding 108. With a single card, the
                // first-card rule applies.
                int childPosition = parent.getLayoutManager().getPosition(view);
                if (childPosition == 0) {
                    outRect.left = padding;
                    outRect.right = padding / 4;
                } else if (childPosition == itemCount - 1) {
                    outRect.left = padding / 4;
                    outRect.right = padding;
                } else {
                    outRect.left = padding / 4;
                    outRect.right = padding / 4;
                }
            }
        });

        listView.setLayoutManager(layoutManager);

        // The snap helper makes each fling or drag settle with one card aligned to the center.
        new PagerSnapHelper().attachToRecyclerView(listView);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScrollChangedListener(CardListView.OnScrollChangedListener listener) {
        listView.setOnScrollChangedListener(listener);
    }

    public void setOnItemClickListener(CardListAdapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setOrientation(int orientation) {
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }


    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setChildSpace(int space) {
        this.childSpace = space;
    }

    public void setDataArray(List<Photo> list, int position) {
        if (list == null) {
            return;
        }
        adapter.setDataArray(list);
        itemCount = list.size();
        // itemCount must already hold the new size before the next layout, or the decoration would
        // misplace the last-card offsets.
        listView.smoothScrollToPosition(position);
    }

    private int getWindowWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }


}
