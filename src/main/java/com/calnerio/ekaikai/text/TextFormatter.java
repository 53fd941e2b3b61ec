/*
 * Converts between string arrays and one comma-joined string. Null input becomes "", and empty
 * text becomes null.
 */
package com.calnerio.ekaikai.text;

import android.text.TextUtils;

import java.util.Arrays;

public class TextFormatter {

    public String formatToString(String[] array) {
        if (array == null)
            return "";
        // Arrays.toString gives "[a, b]", and stripping the brackets leaves "a, b", so items are
        // joined by a comma and a space.
        return Arrays.toString(array).replace("[", "").replace("]", "");
    }

    public String[] formatToArray(String string) {
        if (TextUtils.isEmpty(string))
            return null;
        // Splits on the bare comma, so "a, b" gives "a" and " b" with the leading space kept.
        return string.split(",");
    }

}
