package com.bralevex.tcbox.flashdrawer.util;

/**
 * Compares dotted versions ("1.6.9"), ignoring a leading "v" and text after the numbers.
 */
public class VersionUtils {

    /**
     * Negative when v1 is older than v2, zero when equal, positive when newer.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = clean(v1).split("\\.");
        String[] b = clean(v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static String clean(String v) {
        if (v == null) {
            return "";
        }
        v = v.trim();
        return v.startsWith("v") || v.startsWith("V") ? v.substring(1) : v;
    }

    private static int toInt(String part) {
        int n = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
