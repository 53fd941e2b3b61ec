/*
 * Reuses ColumnItem's inflated layout, click forwarding and focus styling, but shows a
 * WageRecord's wage instead of a tax name.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.model.WageRecord;

public class BaseWageItem extends ColumnItem {

    public BaseWageItem(@NonNull Context context) {
        super(context);
    }

    public BaseWageItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWageItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the index first so later clicks report it. Any Positioned that is not a WageRecord
     * throws ClassCastException at the cast. The wage goes through String.valueOf, so it gets no
     * number formatting.
     */
    @Override
    public void show(Positioned position, int index) {
        setPosition(index);
        WageRecord wageRecord = (WageRecord) position;
        contentText.setText(String.valueOf(wageRecord.getWage()));
    }
}
