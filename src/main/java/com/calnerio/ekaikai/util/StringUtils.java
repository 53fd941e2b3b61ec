package com.calnerio.ekaikai.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 取数值字符串的整数部分,例如 "50000.00" 得到 "50000";空值或非数值得到 "0"
     */
    public static String getIntValueFromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return new BigDecimal(value.trim()).toBigInteger().toString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
