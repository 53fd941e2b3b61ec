/*
 * Entry point for notch handling: a helper bound to one context builds a NotchConfig, which
 * detects the manufacturer, and a NotchAdapterSelector, which picks the vendor adapter and stores
 * the status bar height in that config while it is constructed. adaption then asks the adapter to
 * lay the window into the cutout, and getStatusBarHeight returns the height cached at
 * construction. The config's adapt method is static and chosen once from the SDK level.
 */
package com.calnerio.ekaikai.app.notch;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calnerio.ekaikai.app.notch.adapter.NotchAdapterSelector;

public class NotchHelper {

    private static NotchHelper instance;
    private NotchAdapterSelector adapter;
    private NotchConfig config = new NotchConfig();
    private Context context;

    /**
     * The latest caller's context is kept; a different context gets a new helper. When an adapter is
     * selected, the context must be an Activity, because AbstractNotchAdapter casts it.
     */
    public static NotchHelper getInstance(Context context) {
        // Replacing the helper reruns manufacturer detection and the height lookup for the new
        // context.
        if (instance == null || instance.context != context) {
            instance = new NotchHelper(context);
        }
        return instance;
    }

    public NotchHelper(Context context) {
        this.context = context;
        adapter = new NotchAdapterSelector(context, config);
    }

    /**
     * Any exception from the adapter is printed and swallowed, so a failing vendor call leaves the
     * window as it was.
     */
    public void adaption() {
        try {
            adapter.adaption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value stored when the selector was built; it is not measured again here.
     */
    public int getStatusBarHeight() {
        return config.getStatusBarHeight();
    }

    public NotchConfig getConfig() {
        return config;
    }

    public static class NotchConfig {

        /**
         * {@link android.os.Build.VERSION#SDK_INT} >= {@link android.os.Build.VERSION_CODES#P}
         */
        public static final int ANDROID_API_ADAPT_METHOD = 0;
        /**
         * {@link android.os.Build.VERSION#SDK_INT} >= {@link android.os.Build.VERSION_CODES#O} and &lt; {@link android.os.Build.VERSION_CODES#P}
         */
        public static final int MANUFACTURER_API_ADAPT_METHOD = 1;

        private String deviceManufacturer;
        /**
         * Static, so it is shared by every config and setAdaptMethod changes all of them; it stays
         * -1 below API 26, which sends adapters to their default branches.
         */
        private static int adaptMethod = -1;
        private int statusBarHeight;

        static {
            // Example: SDK 28 gives 0, SDK 26 or 27 gives 1, SDK 25 leaves -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                adaptMethod = ANDROID_API_ADAPT_METHOD;
                Log.e("NotchHelper", "adaptMethod : " + adaptMethod);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                adaptMethod = MANUFACTURER_API_ADAPT_METHOD;
                Log.e("", "");
            }
            Log.e("NotchHelper", "SDK_INT : " + Build.VERSION.SDK_INT + " adaptMethod : " + adaptMethod);
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public void setStatusBarHeight(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
        }

        public NotchConfig() {
            this.deviceManufacturer = ManufacturerUtil.getManufacturer();
        }

        public String getDeviceManufacturer() {
            return deviceManufacturer;
        }

        public void setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
        }

        public int getAdaptMethod() {
            return adaptMethod;
        }

        public static void setAdaptMethod(int adaptMethod) {
            NotchConfig.adaptMethod = adaptMethod;
        }
    }
}
