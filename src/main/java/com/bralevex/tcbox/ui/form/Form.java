/*
 * Contract for a form that moves data of type T to and from its items, resets and enables them,
 * registers items with checkers, and reports item events to a FormListener.
 */
package com.bralevex.tcbox.ui.form;

import android.view.View;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.ui.form.field.FormItem;
import com.bralevex.tcbox.ui.form.field.ItemChecker;

/**
 * 表单
 * <p/>
 * <p>
 * 封装和定义界面视图和数据的操作过程
 */

public interface Form<T> {

    T getFormData();

    void setFormData(T data);

    void resetForm();

    void setEnabled(boolean enabled);

    /**
     * Returns the form so putItem calls can be chained.
     */
    Form putItem(FormItem item, ItemChecker checker);

    Form putItem(View view, ItemChecker checker);

    void setFormListener(FormListener listener);


    /**
     * 表单状态监听者
     */
    interface FormListener {

        /**
         * No-op listener that BaseForm falls back to when none or null is set, so it never has to
         * check for null.
         */
        FormListener EMPTY = new FormListener() {
            @Override
            public void onResetItem(FormItem item) {

            }

            @Override
            public void onEnabledItem(FormItem item, boolean enabled) {

            }

            @Override
            public void onCheckItemError(FormItem item, ErrorInfo result) {

            }
        };

        void onResetItem(FormItem item);

        void onEnabledItem(FormItem item, boolean enabled);

        void onCheckItemError(FormItem item, ErrorInfo result);

    }

}
