/*
 * Stands in for BottomNavigationViewEx (the bottom bar library the app used under this name, which
 * no registry serves): the design library's BottomNavigationView with the members the app calls,
 * fixed-width items without shifting, one label size, and a ViewPager kept in step with the bar.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.content.Context;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BottomNavigationViewEx extends BottomNavigationView {
    private float textSize = -1;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Without animation the selected label keeps the size of the others. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable && textSize < 0) {
            setTextSize(labelSize());
        }
        return this;
    }

    /** Off: every item shows its label and keeps its width. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** Off: the selected item's icon and label don't move sideways. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** The label size in sp, for selected and unselected items alike. */
    public BottomNavigationViewEx setTextSize(float sp) {
        textSize = sp;
        for (TextView label : labels()) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        return this;
    }

    /** Selecting an item shows the page of the same index, and paging selects the item. */
    public BottomNavigationViewEx setupWithViewPager(final ViewPager viewPager) {
        setOnNavigationItemSelectedListener(item -> {
            int index = indexOf(item);
            if (index >= 0 && viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, false);
            }
            return true;
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    getMenu().getItem(position).setChecked(true);
                }
            }
        });
        return this;
    }

    private int indexOf(MenuItem item) {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private float labelSize() {
        for (TextView label : labels()) {
            return label.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        }
        return 12;
    }

    private java.util.List<TextView> labels() {
        java.util.List<TextView> labels = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                collect((ViewGroup) getChildAt(i), labels);
            }
        }
        return labels;
    }

    private static void collect(ViewGroup group, java.util.List<TextView> into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                into.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, into);
            }
        }
    }
}
