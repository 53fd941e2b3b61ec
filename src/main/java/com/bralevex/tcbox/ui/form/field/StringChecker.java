/*
 * Checks a string value against a required rule, an optional minimum length and an optional regex,
 * in that order. It returns the first failure, with codes -1, -2 and -3 respectively.
 */
package com.bralevex.tcbox.ui.form.field;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;

import java.util.regex.Pattern;

/**
 * 字符串检查器
 * <p>
 * 包括非空、最小长度和格式验证
 */

public class StringChecker implements ItemChecker {

    private String requiredMessage = "";
    /**
     * The value -1 together with an empty message keeps the length rule off until addMinLength is
     * called.
     */
    private int minLength = -1;
    private String minLengthMessage = "";
    private String formatMessage = "";
    private Pattern pattern;

    public StringChecker(@NonNull String requiredMessage) {
        this.requiredMessage = requiredMessage;
    }

    public StringChecker addMinLength(int minLength, @NonNull String failMessage) {
        this.minLength = minLength;
        this.minLengthMessage = failMessage;
        return this;
    }

    public StringChecker addFormat(@NonNull String pattern, @NonNull String failMessage) {
        this.pattern = Pattern.compile(pattern);
        this.formatMessage = failMessage;
        return this;
    }

    @Override
    public ErrorInfo checkItem(FormItem item) {
        Object value = item.getValue();
        // Non-strings, including null, fail with code -1.
        if (!(value instanceof String)) return new ErrorInfo(-1, "Value is not a String");

        String string = (String) value;
        if (!requiredMessage.isEmpty() && string.isEmpty()) return new ErrorInfo(-1, requiredMessage);
        // Each rule is active only when its message is non-empty. For example, with
        // addMinLength(6, msg), "abc" has length 3 and fails with -2.
        if (!minLengthMessage.isEmpty() && string.length() < minLength) return new ErrorInfo(-2, minLengthMessage);
        // matches requires the whole string to fit the pattern, not just a part of it.
        if (!formatMessage.isEmpty() && !pattern.matcher(string).matches()) return new ErrorInfo(-3, formatMessage);
        return ErrorInfo.OK;
    }
}
