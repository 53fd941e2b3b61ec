/*
 * A NestedScrollView that drops the end of short drags and tells one listener when it reaches or
 * leaves the top. onTouchEvent records the down position and the distance of the latest move. On
 * release or cancel it returns false without passing the event on when that distance is at most
 * 120 pixels or the content fits. The view registers itself as its own scroll-change listener, and
 * scrolledAway makes leaving the top reported once per departure.
 */
package com.calnerio.ekaikai.finance.loan.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MinScrollNestedScrollView extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {
    private static int minScrollDistance = 120;
    private float touchDownY;
    private float touchMoveDistance;
    private ScrollTopListener scrollTopListener;
    private boolean scrolledAway;

    public MinScrollNestedScrollView(@NonNull Context context) {
        super(context);
        scrolledAway = false;
        initListener();
    }

    public MinScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrolledAway = false;
        initListener();
    }

    public MinScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrolledAway = false;
        initListener();
    }

    private void initListener() {
        this.setOnScrollChangeListener(this);
    }

    /**
     * Content scrolls only when the first child plus vertical padding is taller than this view,
     * and with no child the answer is false. Example: a 1000px view holding a 950px child with
     * 30px padding on each side gives 1010 > 1000, so it scrolls.
     */
    private boolean isContentScrollable() {
        View child = this.getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            return this.getHeight() < childHeight + this.getPaddingTop() + this.getPaddingBottom();
        }

        return false;
    }

    public boolean onTopPosition() {
        int scrollYPosition = this.getScrollY();
        return scrollYPosition == 0;
    }

    /**
     * Action codes 0, 1, 2 and 3 are MotionEvent's down, up, move and cancel.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case 0:
                this.touchDownY = ev.getY();
                break;
            case 1:
            case 3:
                // Short drags or content that fits are not handled
                if (this.touchMoveDistance <= (float) minScrollDistance
                        || !this.isContentScrollable()) {
                    return false;
                }
                break;
            case 2:
                // Keeps only the distance of the most recent move from the down point, so a drag
                // that goes out and comes back counts as short. Example: down at y=500 and last
                // move at y=560 give 60, which is not above 120.
                this.touchMoveDistance = Math.abs(ev.getY() - this.touchDownY);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Example: scrolling down from 0 calls onScrollTop(false) once and sets scrolledAway. Further
     * scrolling stays silent until scrollY is 0 again, and each change that lands at 0 reports
     * true.
     */
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
        if (this.scrollTopListener != null) {
            if (this.onTopPosition()) {
                this.scrollTopListener.onScrollTop(true);
                this.scrolledAway = false;
            } else if (!this.scrolledAway) {
                this.scrollTopListener.onScrollTop(false);
                this.scrolledAway = true;
            }
        }

    }

    public void setOnScrollTopListener(ScrollTopListener scrollTopListener) {
        this.scrollTopListener = scrollTopListener;
    }

    public interface ScrollTopListener {
        void onScrollTop(boolean atTop);
    }
}
