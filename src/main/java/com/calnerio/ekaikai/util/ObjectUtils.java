package com.calnerio.ekaikai.util;

public class ObjectUtils {

    /**
     * Tests whether two {@code Object}s are equal.
     * Null-safe; {@code null} equals {@code null} and not equal to any non-{@code null} value.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else if (b == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }
}
