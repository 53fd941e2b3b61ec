/*
 * Stores form items with their checkers in insertion order and runs the checks, either over all
 * items or for one item or one view. Each error found is sent to the check listener before it is
 * returned. ErrorInfo.OK comes back when nothing fails.
 */
package com.bralevex.tcbox.ui.form;

import android.view.View;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.ui.form.field.FormItem;
import com.bralevex.tcbox.ui.form.field.ItemChecker;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单项存储器
 * <p/>
 * 元素检查可分类进行处理，具体检查器ItemChecker处理某个分类的结果
 *
 * @see ItemChecker
 */

public class ItemStore implements FormItems {

    private Map<FormItem, ItemChecker> items;

    private ItemChecker.CheckListener checkListener = ItemChecker.CheckListener.EMPTY;

    public ItemStore() {
        // LinkedHashMap keeps insertion order, and putting an item again swaps its checker but
        // keeps its first position.
        items = new LinkedHashMap<>();
    }

    @Override
    public ItemStore putItem(FormItem item, ItemChecker checker) {
        items.put(item, checker);
        return this;
    }

    @Override
    public Collection<FormItem> getItems() {
        // Live key-set view of the map, iterated in insertion order.
        return items.keySet();
    }

    @Override
    public void setCheckListener(ItemChecker.CheckListener listener) {
        checkListener = listener == null ? ItemChecker.CheckListener.EMPTY : listener;
    }

    public ErrorInfo checkForm(boolean stopOnError) {
        ErrorInfo result = ErrorInfo.OK;
        for (Map.Entry<FormItem, ItemChecker> entry : items.entrySet()) {
            FormItem item = entry.getKey();
            ItemChecker checker = entry.getValue();
            if (item == null || checker == null) continue;

            ErrorInfo info = checker.checkItem(item);
            if (info.hasError()) {
                checkListener.onCheckError(item, info);
                if (stopOnError) return info;
                // Keeps the first error. With A passing, B failing with e1 and C failing with e2,
                // the listener hears both B and C and e1 is returned. With stopOnError, e1 is
                // returned right after B and C is never checked.
                if (!result.hasError()) result = info;
            }
        }
        return result;
    }

    public ErrorInfo checkFormItem(FormItem item) {
        ErrorInfo result = ErrorInfo.OK;
        for (Map.Entry<FormItem, ItemChecker> entry : items.entrySet()) {
            // Matches the stored key by reference, not by equals.
            if (item != entry.getKey()) continue;
            ItemChecker checker = entry.getValue();
            if (checker == null) continue;

            result = checker.checkItem(item);
            if (result.hasError()) {
                checkListener.onCheckError(item, result);
                return result;
            }
        }
        return result;
    }

    public ErrorInfo checkFormItem(View view) {
        ErrorInfo result = ErrorInfo.OK;
        for (Map.Entry<FormItem, ItemChecker> entry : items.entrySet()) {
            FormItem item = entry.getKey();
            // A null view matches every item whose getView returns null, such as ValueItem and
            // PairItem.
            if (item == null || view != item.getView()) continue;
            ItemChecker checker = entry.getValue();
            if (checker == null) continue;

            // Several items may share one view; they are checked in insertion order and the first
            // error wins.
            result = checker.checkItem(item);
            if (result.hasError()) {
                checkListener.onCheckError(item, result);
                return result;
            }
        }
        return result;
    }

}
