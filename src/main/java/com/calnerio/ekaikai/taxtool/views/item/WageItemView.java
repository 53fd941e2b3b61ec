/*
 * Same row as the tax-name row, including its click reporting and focus styling, but show fills
 * the label from a WageItem's wage value instead of a tax name.
 */
package com.calnerio.ekaikai.taxtool.views.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.model.WageItem;

public class WageItemView extends TaxNameItemView {
    public WageItemView(@NonNull Context context) {
        super(context);
    }

    public WageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WageItemView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show(BaseItem item, int position) {
        setPosition(position);
        WageItem wageItem = (WageItem) item;
        // String.valueOf writes the wage as plain text with no number formatting.
        textView.setText(String.valueOf(wageItem.getWage()));
    }
}
