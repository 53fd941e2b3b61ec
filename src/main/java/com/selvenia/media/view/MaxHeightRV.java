/*
 * A RecyclerView that can cap its measured height, taken from the maxHeight layout attribute or
 * set in code. onMeasure rewrites the incoming height spec before normal measuring, so the list
 * grows with its content up to the cap and then scrolls.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.selvenia.media.R;

public class MaxHeightRV extends RecyclerView {
    private int maxHeight;

    public MaxHeightRV(@NonNull Context context) {
        super(context);
        readAttributes(null);
    }

    public MaxHeightRV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MaxHeightRV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * 读取布局文件中自定义的属性
     */
    private void readAttributes(@Nullable AttributeSet attributeSet) {
        final TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRV, 0, 0);
        // Falls back to the current field value, 0 in a fresh instance, when the attribute is
        // absent, and 0 turns the cap off in onMeasure.
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRV_maxHeight, maxHeight);
        array.recycle();
    }

    /**
     * 设置最大高度
     */
    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; no relayout is requested here.
        this.maxHeight = maxHeight;
    }

    /**
     * 获取当前RecyclerView允许的最大高度
     *
     * @return maxHeight
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight != 0) {
            final int size = MeasureSpec.getSize(heightSpec);
            // The cap is maxHeight unless the parent gives a smaller bounded size: maxHeight 600
            // with EXACTLY 400 measures with AT_MOST 400, while UNSPECIFIED measures with AT_MOST
            // 600.
            final int cap = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    || maxHeight <= size ? maxHeight : size;
            heightSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
