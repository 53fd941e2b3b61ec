/*
 * Shows a vertical list of Positioned entries inside a ScrollView and tracks one selected row.
 * showDataArray asks the ItemViewCreator for one BaseItem per entry, hands it its data and index,
 * and stores it in itemViews at the same index as in dataList. A selection comes either from a
 * tap, routed back through onItemClick, or from setSelectView. Both paths call changeItemStatus on
 * the previous item and on the new one, then report to the OnSelectChangeListener with smooth
 * false for taps and true for setSelectView.
 */
package com.calnerio.ekaikai.taxtool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.views.items.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ListLayout extends ScrollView implements BaseItem.OnItemClickListener {

    /**
     * 容器
     */
    private LinearLayout container;

    /**
     * view接口
     */
    private ItemViewCreator itemViewCreator;

    /**
     * 选中的item
     */
    private BaseItem selectedItem = null;

    /**
     * 选中监听
     */
    private OnSelectChangeListener selectListener;

    /**
     * 缓存列表数据
     */
    private List<Positioned> dataList;

    private List<BaseItem> itemViews = new ArrayList<>();




    /**
     * 创建ItemView
     */
    public interface ItemViewCreator {
        BaseItem getView(ViewGroup root);
    }

    /**
     * 选中监听
     */
    public interface OnSelectChangeListener {
        void onSelectChange(Positioned object, int position, boolean smooth);
    }

    public ListLayout(Context context) {
        super(context);
        initView(context);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * ScrollView takes a single direct child, so all rows go into this vertical LinearLayout,
     * which is added once here.
     */
    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);

        //滚动条不自动隐藏
        setScrollbarFadingEnabled(false);
        addView(container);
    }

    /**
     * 设置数据列表
     *
     * @param datas 数组
     */
    public void showDataArray(List<Positioned> datas) {
        // Calls the overridden removeAllViews, which empties the container and itemViews but keeps
        // the container attached to the ScrollView.
        removeAllViews();
        dataList = datas;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            // Without a creator no rows are built, but dataList is still replaced;
            // setOnCreateViewInterface has to come first.
            if (itemViewCreator != null) {
                BaseItem item = itemViewCreator.getView(this);
                item.setOnItemClickListener(this);
                item.show(datas.get(i), i);
                addContainerView(item);
            }
        }
    }

    /**
     * 设置选中
     *
     * @param position 数组索引
     */
    public void setSelectView(int position) {
        Positioned select = null;
        // Only the upper bound is checked, so position must also be non-negative. When position is
        // out of range, the listener still runs, with a null object and that position.
        if (dataList != null && dataList.size()>position) {
            select = dataList.get(position);
            if (selectedItem != null) {
                //将之前选中的 变成不选中
                selectedItem.changeItemStatus();
            }
            // Relies on itemViews sharing dataList's indexes, since showDataArray builds both in
            // the same order.
            BaseItem find = itemViews.get(position);
            find.changeItemStatus();
            //设置改变的item到目前的选中item
            selectedItem = find;
        }
        if (selectListener != null) {
            selectListener.onSelectChange(select, position, true);
        }
    }

    /**
     * 设置子控件
     *
     * @param view View
     */
    public void addContainerView(BaseItem view) {
        container.addView(view);
        itemViews.add(view);
    }

    @Override
    public void removeAllViews() {
        container.removeAllViews();
        itemViews.clear();
    }

    /**
     * 外层设置获取item的view方式
     *
     * @param itemViewCreator 创建方式
     */
    public void setOnCreateViewInterface(ItemViewCreator itemViewCreator) {
        this.itemViewCreator = itemViewCreator;
    }

    @Override
    public void onItemClick(BaseItem item, int position) {
        if (selectedItem != null) {
            //将之前选中的 变成不选中
            selectedItem.changeItemStatus();
        }
        item.changeItemStatus();
        //触发后将选中的修改
        selectedItem = item;

        if (selectListener != null) {
            // position is the index the item got in show, so it maps straight into dataList.
            Positioned select = dataList.get(position);

            selectListener.onSelectChange(select, position, false);
        }
    }


    /**
     * 设置选中监听
     */
    public void setOnSelectChangeListener(OnSelectChangeListener listener){
        selectListener = listener;

    }



}
