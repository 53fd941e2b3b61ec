package com.bralevex.tcbox.flashdrawer.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only what keeps the field a decimal number within limits: at most `totals`
 * characters, `integers` digits before the point and `decimals` after it, and (when given) not
 * above `maxValue`.
 */
public class DecimalInputFilter implements InputFilter {
    private final int totals;
    private final int integers;
    private final int decimals;
    private final double maxValue;

    public DecimalInputFilter(int totals, int integers, int decimals) {
        this(totals, integers, decimals, Double.MAX_VALUE);
    }

    /**
     * For a rate such as a discount: `totals` characters, `decimals` after the point, at most
     * `maxValue`.
     */
    public DecimalInputFilter(int totals, int decimals, double maxValue) {
        this(totals, totals, decimals, maxValue);
    }

    private DecimalInputFilter(int totals, int integers, int decimals, double maxValue) {
        this.totals = totals;
        this.integers = integers;
        this.decimals = decimals;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.length() > totals || !result.matches("-?\\d*\\.?\\d*")) {
            return "";
        }
        String unsigned = result.startsWith("-") ? result.substring(1) : result;
        int dot = unsigned.indexOf('.');
        int integerDigits = dot < 0 ? unsigned.length() : dot;
        int decimalDigits = dot < 0 ? 0 : unsigned.length() - dot - 1;
        if (integerDigits > integers || decimalDigits > decimals) {
            return "";
        }
        if (maxValue != Double.MAX_VALUE && !unsigned.equals(".") && !unsigned.isEmpty()
                && Double.parseDouble(unsigned) > maxValue) {
            return "";
        }
        return null;
    }
}
