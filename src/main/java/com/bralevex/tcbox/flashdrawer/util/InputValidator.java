package com.bralevex.tcbox.flashdrawer.util;

import java.util.regex.Pattern;

/**
 * Checks what a receiver types as contact: a mainland mobile number or an email address.
 */
public class InputValidator {
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isCellPhoneNumber(String text) {
        return text != null && CELL_PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmailValid(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
