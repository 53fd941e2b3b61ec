/*
 * Container of form items, each paired with a checker, that exposes its items and takes one
 * listener for check errors.
 */
package com.bralevex.tcbox.ui.form;

import com.bralevex.tcbox.ui.form.field.FormItem;
import com.bralevex.tcbox.ui.form.field.ItemChecker;

import java.util.Collection;

/**
 * 表单元素组合器
 * 可添加元素
 */

public interface FormItems {

    FormItems putItem(FormItem item, ItemChecker checker);

    Collection<FormItem> getItems();

    void setCheckListener(ItemChecker.CheckListener listener);

}
