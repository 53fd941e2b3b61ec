/*
 * Groups two form items into one item whose value is the pair itself, for checkers such as
 * EqualityChecker. It has no view and key 0. Reset and setEnabled do nothing, and it always
 * reports itself as disabled.
 */
package com.bralevex.tcbox.ui.form.field;

import android.support.v4.util.Pair;
import android.view.View;

/**
 * Pair值项
 */

public class PairItem implements FormItem<Pair<FormItem, FormItem>> {

    private Pair<FormItem, FormItem> pair;

    public PairItem(FormItem item1, FormItem item2) {
        pair = new Pair<>(item1, item2);
    }

    @Override
    public int getKey() {
        return 0;
    }

    @Override
    public void setValue(Pair<FormItem, FormItem> value) {
        // Replaces both items at once.
        pair = value;
    }

    @Override
    public Pair<FormItem, FormItem> getValue() {
        return pair;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
