/*
 * Base LinearLayout for detail rows that render one model item; the loan month and year views
 * extend it and override show, each casting the item to its own model type.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.taxtool.model.BaseItem;

public class DetailLayout extends LinearLayout {
    public DetailLayout(Context context) {
        super(context);
    }

    public DetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing here, so a DetailLayout used directly displays no data.
     */
    public void show(BaseItem item) {
    }

}
