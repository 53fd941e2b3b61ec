/*
 * RecyclerView that lets a CenterScaleAnimator restyle each visible child on every scroll change.
 * After each scroll step it reports the child under the middle of the view, with its adapter
 * position, to an OnScrollChangedListener. The middle is the vertical center line when the layout
 * manager scrolls vertically and the horizontal center line when it scrolls horizontally.
 * Overscroll effects are turned off.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.selvenia.media.model.CenterScaleAnimator;
import com.selvenia.media.model.ViewAnimator;

public class CardListView extends RecyclerView {

    /**
     * Replaced by a new CenterScaleAnimator on each init call, which includes every measure pass.
     */
    private ViewAnimator animator;
    private OnScrollChangedListener scrollListener;
    private View centerView;
    private int centerPosition;

    public CardListView(Context context) {
        super(context);
        init();
    }

    public CardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        animator = new CenterScaleAnimator();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int childCount = getChildCount();
        View view;
        // Every attached child, not only the centered one, is passed to the animator together with
        // this list.
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            animator.viewAnim(view, this);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Nothing is reported when no child covers the probe point, for example while the gap
        // between two cards sits under it.
        centerView = findCurrentCenterView();
        if (centerView != null) {
            centerPosition = getLayoutManager().getPosition(centerView);
            if (scrollListener != null) {
                scrollListener.onScrollChanged(centerPosition, centerView);
            }
        }
    }


    /**
     * Probes at x 0 and half the height for vertical scrolling, or at half the width and y 0 for
     * horizontal scrolling. It throws if no layout manager is set.
     */
    public View findCurrentCenterView() {
        if (getLayoutManager().canScrollVertically()) {
            return findViewAt(0, getHeight() / 2);
        } else if (getLayoutManager().canScrollHorizontally()) {
            return findViewAt(getWidth() / 2, 0);
        } else {
            return null;
        }
    }

    public View findViewAt(int pointX, int pointY) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            final int childLeft = child.getLeft();
            final int childTop = child.getTop();
            final int childRight = childLeft + child.getWidth();
            final int childBottom = childTop + child.getHeight();
            // The edges are inclusive, so a point on the border shared by two neighbors returns
            // the earlier child.
            if (pointX >= childLeft && pointX <= childRight && pointY >= childTop && pointY <= childBottom) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int position, View view);
    }
}
