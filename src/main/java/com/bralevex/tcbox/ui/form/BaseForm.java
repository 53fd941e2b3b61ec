/*
 * Base form that keeps its items and their checkers in an ItemStore and relays item events to one
 * FormListener. Reset and enable calls walk the stored items in insertion order and report each
 * item to the listener. Check calls go straight to the store, whose errors reach the listener
 * through a forwarding CheckListener. Subclasses supply getFormData and setFormData.
 */
package com.bralevex.tcbox.ui.form;

import android.view.View;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.ui.form.field.FormItem;
import com.bralevex.tcbox.ui.form.field.ItemChecker;
import com.bralevex.tcbox.ui.form.field.ItemFactory;

/**
 * 表单基类
 */

public abstract class BaseForm<T> implements Form<T> {

    private ItemStore store;

    private FormListener listener = FormListener.EMPTY;

    /**
     * Reads the listener field on each call, so a listener set later with setFormListener still
     * gets check errors.
     */
    private ItemChecker.CheckListener checkListener = new ItemChecker.CheckListener() {
        @Override
        public void onCheckError(FormItem item, ErrorInfo result) {
            listener.onCheckItemError(item, result);
        }
    };

    public BaseForm() {
        store = new ItemStore();
        // Field initializers run before this body, so checkListener is already set when it is
        // handed to the store.
        store.setCheckListener(checkListener);
    }

    /**
     * 重置表单项值和视图
     */
    @Override
    public void resetForm() {
        for (FormItem item : store.getItems()) {
            // A null item ends the loop, so items stored after it are neither reset nor reported.
            if (item == null) return;
            item.reset();
            listener.onResetItem(item);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (FormItem item : store.getItems()) {
            if (item == null) return;
            item.setEnabled(enabled);
            listener.onEnabledItem(item, enabled);
        }
    }

    @Override
    public Form putItem(FormItem item, ItemChecker checker) {
        store.putItem(item, checker);
        return this;
    }

    @Override
    public Form putItem(View view, ItemChecker checker) {
        // Only TextView views are accepted here, since ItemFactory throws IllegalArgumentException
        // for any other view type.
        store.putItem(ItemFactory.create(view, 0), checker);
        return this;
    }

    public ErrorInfo checkForm(boolean stopOnError) {
        return store.checkForm(stopOnError);
    }

    public ErrorInfo checkFormItem(FormItem item) {
        return store.checkFormItem(item);
    }

    /**
     * 注意：一般情况下一个View只对应一个FormItem，
     * 但同一View也可能对应多个FormItem，此时按添加顺序检查，结果以先检查出的错误为准
     *
     * @param view 表单项视图
     * @return 检查结果
     */
    public ErrorInfo checkFormItem(View view) {
        return store.checkFormItem(view);
    }

    @Override
    public void setFormListener(FormListener listener) {
        this.listener = listener == null ? FormListener.EMPTY : listener;
    }

}
