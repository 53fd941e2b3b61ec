/*
 * Declares a ViewPager subclass that only forwards both standard constructors and adds no
 * behaviour of its own.
 */
package com.calnerio.ekaikai.auth.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ForbidScrollViewPager extends ViewPager {
    public ForbidScrollViewPager(Context context) {
        super(context);
    }
    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
