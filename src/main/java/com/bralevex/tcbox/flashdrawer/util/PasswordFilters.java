/*
 * Returns two filters for a new password field: LengthFilter caps the text at 8 characters, then a
 * second filter drops anything but ASCII letters and digits.
 */
package com.bralevex.tcbox.flashdrawer.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of a new device password: at most 8 letters or digits.
 */
public class PasswordFilters {

    public static InputFilter[] getNewPasswordFilters() {
        return new InputFilter[]{new InputFilter.LengthFilter(8), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isLetterOrDigit(c) && c < 128) {
                        kept.append(c);
                    }
                }
                // null accepts the input unchanged; otherwise only the kept characters go in, so
                // pasting "ab-1" inserts "ab1".
                return kept.length() == end - start ? null : kept;
            }
        }};
    }
}
