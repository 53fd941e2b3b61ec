/*
 * A RecyclerView with nested scrolling turned off at construction, so its scrolls are not shared
 * with a scrolling parent. A flag decides whether it receives touches at all.
 */
package com.calnerio.ekaikai.finance.loan.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmoothListView extends RecyclerView {
    private boolean canScroll;

    public SmoothListView(Context context) {
        super(context);
        this.init();
    }

    public SmoothListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SmoothListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        this.setNestedScrollingEnabled(false);
    }

    /**
     * While canScroll is true, every touch is reported as unhandled and never reaches the list or
     * its children. While it is false, which is the starting value, dispatch works as normal.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return this.isCanScroll() ? false : super.dispatchTouchEvent(ev);
    }

    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return this.canScroll;
    }
}
