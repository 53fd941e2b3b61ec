/*
 * Builds a full-width, wrap-height popup window whose content is a ListLayout inflated from
 * layout_switch_window, with rows built as TaxNameItemView by default. Every constructor runs
 * initView, which inflates the content, configures the window and registers both the default row
 * factory and an inner selection listener on the ListLayout. Data, the selected index and a
 * replacement row factory are handed straight to the ListLayout, while selection changes reach the
 * caller only through the listener stored by setOnSelectChangeListener.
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
import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.views.ListLayout;
import com.calnerio.ekaikai.taxtool.views.item.BaseItemView;
import com.calnerio.ekaikai.taxtool.views.item.TaxNameItemView;

import java.util.List;

public class SwitchPopupWindow extends PopupWindow {

    /**
     * Caller's listener, kept apart from the ListLayout so it can be set or replaced at any time
     * after initView has registered the forwarding listener.
     */
    private ListLayout.SelectChangeListener selectChangeListener;

    /**
     * Uses the anim_top_window animation style, the same style the attribute-set constructors
     * pass.
     */
    public SwitchPopupWindow(Context context) {
        this(context, R.style.anim_top_window);
    }

    public SwitchPopupWindow(Context context, int animStyle) {
        super(context);
        initView(context, animStyle);
    }

    public SwitchPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, R.style.anim_top_window);
    }

    public SwitchPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, R.style.anim_top_window);
    }

    private LinearLayout container;

    private ListLayout listLayout;

    private void initView(Context context, int animStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        container = (LinearLayout) inflater.inflate(R.layout.layout_switch_window, null);
        listLayout = (ListLayout) container.findViewById(R.id.list_layout);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.spinner_window_color_bg)));
        // With outside touches off and no focus, outside taps and the back key do not close the
        // window, so it stays open until dismissed in code.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(animStyle);
        // Default row factory; a later setOnCreateViewInterface call passes a new factory to the
        // ListLayout in its place.
        setOnCreateViewInterface(new ListLayout.ItemViewFactory() {
            @Override
            public BaseItemView getView(ViewGroup parent) {
                return new TaxNameItemView(parent.getContext());
            }
        });
        listLayout.setOnSelectChangeListener(new ListLayout.SelectChangeListener() {
            @Override
            public void onSelectChange(BaseItem item, int selectPosition, boolean isInit) {
                // Null until setOnSelectChangeListener is called, so selections before then reach
                // no one; item, position and isInit are passed on unchanged.
                if(selectChangeListener != null) {
                    selectChangeListener.onSelectChange(item, selectPosition, isInit);
                }
            }
        });
    }

    /**
     * 设置view显示的布局样式回调
     */
    public void setOnCreateViewInterface(ListLayout.ItemViewFactory itemViewFactory) {
        listLayout.setOnCreateViewInterface(itemViewFactory);
    }

    /**
     * 显示数据
     */
    public void setDataArray(List<BaseItem> itemList) {
        listLayout.showDataArray(itemList);
    }

    /**
     * 设置选中项
     */
    public void setSelectView(int index) {
        listLayout.setSelectView(index);
    }

    /**
     * 设置选择监听回调
     */
    public void setOnSelectChangeListener(ListLayout.SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }
}
