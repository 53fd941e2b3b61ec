/*
 * Checks that the two items inside a pair value hold equal values, failing with code -1 and the
 * given message.
 */
package com.bralevex.tcbox.ui.form.field;

import android.support.v4.util.Pair;

import com.bralevex.tcbox.data.ErrorInfo;

/**
 * 相等检查器
 * <p>
 * 验证值相等
 */

public class EqualityChecker implements ItemChecker {

    private String message;

    public EqualityChecker(String message) {
        this.message = message;
    }

    @Override
    public ErrorInfo checkItem(FormItem item) {
        Object value = item.getValue();
        if (value instanceof Pair) {
            Pair pair = (Pair) value;
            if (pair.first instanceof FormItem && pair.second instanceof FormItem) {
                Object first = ((FormItem) pair.first).getValue();
                // A null first value always fails. For example, "abc" against "abd" fails, while
                // "abc" against "abc" passes.
                if (first == null || !first.equals(((FormItem) pair.second).getValue())) {
                    return new ErrorInfo(-1, message);
                }
                return ErrorInfo.OK;
            }
        }
        // Values that are not a pair of two FormItems pass unchecked.
        return ErrorInfo.OK;
    }

}
