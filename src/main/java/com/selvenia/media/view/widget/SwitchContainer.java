/*
 * A horizontal LinearLayout that lets the normal layout run, then moves each child so that the
 * first child is centred and the rest follow to its right, separated by grid_spacing. The row can
 * therefore run past the right edge. The helper methods give the row's total width and the first
 * and last child edges, which depend on measured sizes and the current positions.
 */
package com.selvenia.media.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvenia.media.R;

public class SwitchContainer extends LinearLayout {
    private int containerWidth;
    private int childSpacing;

    public SwitchContainer(Context context) {
        super(context);
        initView();
    }

    public SwitchContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SwitchContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        childSpacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent layout runs first; children keep the top it assigned, and only their
        // horizontal position is replaced.
        super.onLayout(changed, l, t, r, b);

        int childCount = getChildCount();
        containerWidth = getMeasuredWidth();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            // Every step uses the current child's width. With container 1000, child width 200 and
            // spacing 20, the lefts are 400, 620 and 840.
            int left = (containerWidth - childWidth) / 2 + i * childWidth + i * childSpacing;
            int top = view.getTop();
            view.layout(left, top, left + childWidth, top + view.getMeasuredHeight());
        }
    }

    public int getChildViewWidth() {
        int childCount = getChildCount();
        // Assumes all children share child 0's width; three children of 200 with spacing 20 give
        // 640. It reads child 0, so at least one child must exist.
        return childCount * getChildAt(0).getMeasuredWidth() + (childCount - 1) * childSpacing;
    }

    public int getFirstChildViewLeft() {
        // With no children this returns 0.
        if (getChildCount() > 0) {
            return getChildAt(0).getLeft();
        } else {
            return 0;
        }
    }

    public int getLastChildViewRight() {
        // This returns a right edge only when there are two or more children; otherwise it returns
        // 0.
        int index = getChildCount();
        if (index > 0) {
            index--;
            if (index > 0) {
                return getChildAt(index).getRight();
            }
        }
        return 0;
    }
}
