/*
 * Classifies the device's system build by reading vendor system properties through reflection,
 * falling back to Build.MANUFACTURER, and returns one of the OS_ constants or an empty string.
 * NotchAdapterSelector switches on this value to choose a notch adapter.
 */
package com.calnerio.ekaikai.app.notch;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ManufacturerUtil {
    public static final String OS_GOOGLE = "google";
    public static final String OS_MIUI = "xiaomi";
    public static final String OS_EMUI = "emui";
    public static final String OS_OPPO = "oppo";
    public static final String OS_VIVO = "vivo";

    /**
     * Checks run in a fixed order and the first non-empty property wins, so a device exposing both
     * the MIUI and EMUI properties is reported as xiaomi; an empty result means nothing matched.
     */
    public static String getManufacturer() {
        String miuiName = getSystemProperty("ro.miui.ui.version.name", "");
        if (!TextUtils.isEmpty(miuiName)) {
            return OS_MIUI;
        }
        String emui = getSystemProperty("ro.build.version.emui", "");
        if (!TextUtils.isEmpty(emui)) {
            return OS_EMUI;
        }
        String opporom = getSystemProperty("ro.build.version.opporom", "");
        if (!TextUtils.isEmpty(opporom)) {
            return OS_OPPO;
        }
        String vivo = getSystemProperty("ro.vivo.os.version", "");
        if (!TextUtils.isEmpty(vivo)) {
            return OS_VIVO;
        }
        // Only the manufacturer name is matched here, by substring, so any name containing google
        // in any case maps to OS_GOOGLE.
        String brand = Build.MANUFACTURER.toLowerCase();
        if (brand.contains(OS_GOOGLE)) {
            return OS_GOOGLE;
        }
        return "";
    }

    /**
     * Calls the hidden static SystemProperties.get(key, default) reflectively; any failure, such
     * as the class being absent, prints the stack trace and returns defaultValue, which is the
     * empty string for every caller here.
     */
    @SuppressWarnings("unchecked")
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) getMethod.invoke(clazz, new Object[]{key, defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
