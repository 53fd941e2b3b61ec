/*
 * Wraps a view in a FormItem; only TextView and its subclasses are supported.
 */
package com.bralevex.tcbox.ui.form.field;

import android.view.View;
import android.widget.TextView;

/**
 * 状态项工厂
 */

public class ItemFactory {

    public static FormItem create(View view) {
        return create(view, 0);
    }

    public static FormItem create(View view, int key) {
        FormItem item;
        if (view instanceof TextView) {
            item = new TextItem((TextView) view);
        } else {
            // Other view types throw, and the message names the view's class.
            throw new IllegalArgumentException("Don't support create for " + view.getClass());
        }
        return item;
    }

}
