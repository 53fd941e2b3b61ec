/*
 * Parses a decimal int, falling back to defValue for null, malformed or out-of-range text, such as
 * "12a" or "3000000000".
 */
package com.seldetia.dsguaranteelibrary.utils;

public class NumberUtil {
    public static int convertToInt(String strNum, int defValue) {
        try {
            return Integer.parseInt(strNum);
        } catch (NumberFormatException nfe) {
        }
        return defValue;
    }
}
