/*
 * Static format checks for a mobile number and a password, plus a helper that capitalises a
 * string's first letter.
 */
package com.calnerio.ekaikai.account.digest;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、密码格式校验
 */
public class MobileValidator {

    /**
     * 中国大陆手机号:1 开头,第二位 3-9,共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码:6-16 位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,16}$");

    public static boolean matcherMobile(String mobile) {
        // Null gives false instead of a NullPointerException; a 10-digit or 12-digit string fails
        // the fixed length.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean matcherPass(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 首字母大写,例如 "bearer" 变为 "Bearer"
     */
    public static String toUpperCaseFirstOne(String s) {
        // Null or empty input is returned as given, and so is a string that already starts with an
        // upper-case letter.
        if (TextUtils.isEmpty(s) || Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
