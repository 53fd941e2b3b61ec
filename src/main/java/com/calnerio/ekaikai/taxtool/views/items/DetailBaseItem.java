/*
 * Gives the loan detail rows a common LinearLayout base with a one-argument show(Positioned) hook.
 * Unlike BaseItem, it carries no index, click listener or focus state.
 */
package com.calnerio.ekaikai.taxtool.views.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.taxtool.model.Positioned;

public class DetailBaseItem extends LinearLayout {
    public DetailBaseItem(Context context) {
        super(context);
    }

    public DetailBaseItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailBaseItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailBaseItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing by default; subclasses override it to bind their own record type.
     */
    public void show(Positioned item){

    }
}
