/*
 * True only for a non-null string with at least one character.
 */
package com.seldetia.dsguaranteelibrary.utils;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
