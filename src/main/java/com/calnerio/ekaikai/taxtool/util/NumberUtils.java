/*
 * Static helpers that test whether a string is a plain decimal number and format doubles as
 * locale-grouped display text.
 */
package com.calnerio.ekaikai.taxtool.util;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Accepts an optional minus sign, one or more digits, and optionally a dot followed by digits.
     * "-12.5" passes, while ".5", "1." and "1e3" fail. A null str throws from matcher.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        if (pattern.matcher(str).matches()) {
            return true;
        }

        return false;
    }

    /**
     * Always shows exactly two decimals, rounded half up: 0.125 gives "0.13" and 1.5 gives "1.50",
     * with grouping separators from the default locale.
     */
    public static String format(double number) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return numberFormat.format(number);
    }
    /**
     * Up to three decimals, truncated toward zero, and trailing zeros are not forced: 2.9999 gives
     * "2.999" and 2.5 gives "2.5".
     */
    public static String format2(double number) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(3);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        return numberFormat.format(number);
    }
}
