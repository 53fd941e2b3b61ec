/*
 * Full-width drop-down popup that shows a selectable list and passes the user's choice on to one
 * listener. initView, reached from every constructor, inflates the layout, sizes and styles the
 * popup, sets ColumnItem as the row view factory, and attaches a forwarding selection callback to
 * the list. Callers then supply rows through setDataArray and set the current row, and they may
 * pass another row factory. The popup takes no focus and ignores outside touches, so its owner
 * decides when it closes.
 */
package com.calnerio.ekaikai.taxtool.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calnerio.ekaikai.taxtool.R;
import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.views.ListLayout;
import com.calnerio.ekaikai.taxtool.views.items.BaseItem;
import com.calnerio.ekaikai.taxtool.views.items.ColumnItem;

import java.util.List;

public class SwitchWindow extends PopupWindow {

    private LinearLayout contentView;
    private ListLayout listLayout;

    /**
     * Kept in this class instead of being set on the list, so it can be replaced at any time while
     * the list keeps the single forwarding callback from initView.
     */
    private ListLayout.OnSelectChangeListener onSelectChangeListener;

    public SwitchWindow(Context context) {
        // Without an explicit animation style the top-window animation is used, and the
        // attribute-set constructors fall back to it as well.
        this(context, R.style.anim_top_window);
    }

    public SwitchWindow(Context context, int animStyle) {
        super(context);
        initView(context, animStyle);
    }

    public SwitchWindow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, R.style.anim_top_window);
    }

    public SwitchWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, R.style.anim_top_window);
    }

    private void initView(Context context, int animStyle) {
        contentView = (LinearLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.layout_switch_window, null);

        listLayout = (ListLayout) contentView.findViewById(R.id.list_layout);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.spinner_window_color_bg)));
        // With outside touches and focus both off, the popup does not close on its own. The owner
        // must dismiss it, for example after a selection or on a back key.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(animStyle);

        // Default row factory. Callers can pass a different one through setOnCreateViewInterface.
        setOnCreateViewInterface(new ListLayout.ItemViewCreator() {
            @Override
            public BaseItem getView(ViewGroup parent) {
                return new ColumnItem(parent.getContext());
            }
        });

        listLayout.setOnSelectChangeListener(new ListLayout.OnSelectChangeListener() {
            @Override
            public void onSelectChange(Positioned positioned, int position, boolean alter) {
                // Selections that arrive before any listener is set are dropped.
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(positioned, position, alter);
                }
            }
        });
    }

    public void setOnCreateViewInterface(ListLayout.ItemViewCreator onCreateViewInterface) {
        listLayout.setOnCreateViewInterface(onCreateViewInterface);
    }

    /**
     * Passes the rows straight to the ListLayout for display.
     */
    public void setDataArray(List<Positioned> dataArray) {
        listLayout.showDataArray(dataArray);
    }

    public void setSelectView(int position) {
        listLayout.setSelectView(position);
    }

    public void setOnSelectChangeListener(ListLayout.OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }
}
