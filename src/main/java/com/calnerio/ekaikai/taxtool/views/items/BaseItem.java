/*
 * Defines the abstract row view shared by the selectable list items: subclasses fill it from a
 * Positioned record in show, keep the row index through setPosition, report taps through the
 * nested OnItemClickListener, and flip their own highlight in changeItemStatus. The public isFocus
 * flag holds the selection state that subclasses toggle and restyle from.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.taxtool.model.Positioned;

/**
 * 列表最基本的选项单元
 *
 */
public abstract class BaseItem extends RelativeLayout {
    /**
     * Public and read directly by the subclasses' click handlers, which skip the callback while it
     * is null.
     */
    public OnItemClickListener onItemClickListener;

    public boolean isFocus = false;

    private int position;

    public BaseItem(Context context) {
        super(context);
    }

    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show(Positioned position, int index);


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void changeItemStatus();

    public interface OnItemClickListener {
        /**
         * 子item点击事件侦听器。
         *
         * @param item 响应点击事件子item。
         *             item.getPosition(); 获可以获取当前子view的位置
         */
        void onItemClick(BaseItem item, int index);
    }
}
