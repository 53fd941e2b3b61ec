/*
 * Null-safe equality: two nulls are equal, a single null is unequal, and otherwise
 * obj1.equals(obj2) decides.
 */
package com.calnerio.ekaikai.e;

public class ObjectUtils {
    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null) { // obj1为null
            return obj2 == null;
        } else { // obj1不为null
            if (obj2 == null) {
                return false;
            }
            return obj1.equals(obj2);
        }
    }
}
