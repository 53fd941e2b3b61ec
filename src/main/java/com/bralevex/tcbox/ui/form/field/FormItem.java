/*
 * Common interface for one form field: an int key, a typed value, an optional view, a reset to its
 * default and an enabled state.
 */
package com.bralevex.tcbox.ui.form.field;

import android.view.View;

/**
 * 表单元素
 *
 * @see ValueItem
 * @see TextItem
 */

public interface FormItem<T> {

    /**
     * No-op item with key 0, a null value and view, and an enabled state that is always false.
     */
    FormItem EMPTY = new FormItem() {
        @Override
        public int getKey() {
            return 0;
        }

        @Override
        public void setValue(Object value) {

        }

        @Override
        public Object getValue() {
            return null;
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
    };

    /**
     * Implementations derive the key differently, for example from the view's hashCode or the
     * value's hashCode.
     */
    int getKey();

    void setValue(T value);
    T getValue();

    View getView();

    void reset();

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
