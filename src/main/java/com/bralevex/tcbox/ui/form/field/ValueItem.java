/*
 * Holds a plain value of type T with no view, plus a default used by reset and its own enabled
 * flag, which starts true.
 */
package com.bralevex.tcbox.ui.form.field;

import android.view.View;

/**
 * 值项
 */

public class ValueItem<T> implements FormItem<T> {

    private T value;

    private T defaultValue;

    private boolean enabled = true;

    public ValueItem(T value, T defaultValue) {
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public ValueItem(T value) {
        this(value, null);
    }

    @Override
    public int getKey() {
        // The key is the current value's hashCode, so it changes when the value changes.
        return value.hashCode();
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void reset() {
        // A null default leaves the current value in place.
        if (defaultValue != null) value = defaultValue;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
