/*
 * Base for clickable list rows: each subclass fills itself from a model item in show, stores the
 * row index through setPosition, and reports clicks to the registered OnItemClickListener with
 * that index. Subclasses flip the public isFocus flag in changeItemStatus, so callers can read the
 * selection state directly.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.taxtool.model.BaseItem;

public abstract class BaseItemView extends RelativeLayout {
    public boolean isFocus = false;
    public OnItemClickListener onItemClickListener;
    private int position;

    public BaseItemView(Context context) {
        super(context);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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

    /**
     * Each implementation in this package calls setPosition first, so later clicks report the
     * index just bound.
     */
    public abstract void show(BaseItem item, int position);

    public interface OnItemClickListener {
        void onItemClick(BaseItemView view, int position);
    }
}
