/*
 * Notch adapter for devices reported as OS_MIUI: on API 28 and up it uses the platform cutout
 * helpers, and on API 26–27 it reads the ro.miui.notch system property, takes the height from the
 * framework dimen resource notch_height, and adds extra window flags through the hidden
 * Window.addExtraFlags. Height and adaption both return early when no notch is found.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Window;

import com.calnerio.ekaikai.app.notch.NotchHelper;

import java.lang.reflect.Method;

public class XiaoMiAdapter extends AbstractNotchAdapter {

    private String tag = "XiaoMiAdapter";

    public XiaoMiAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        boolean hasNotchScreen = false;
        // Adapt method -1 below API 26 leaves false, so nothing further runs there.
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                hasNotchScreen = hasNotchScreenInAndroidP();
                break;
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD:
                hasNotchScreen = hasNotchScreenInManufacturer();
                break;
            default:
                break;
        }
        return hasNotchScreen;
    }

    @Override
    public int getStatusBarHeight() {
        // Devices without a notch get 0, so the dimen lookup below runs only when a notch is reported.
        if (!hasNotchScreen(activity)) {
            return 0;
        }
        int statusBarHeight = 0;
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                statusBarHeight = getStatusBarHeightByAndroidPApi();
                break;
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD:
                statusBarHeight = getStatusBarHeightByManufacturerApi();
                break;
            default:
                break;
        }
        return statusBarHeight;
    }

    @Override
    public void adaption() {
        if (!hasNotchScreen(activity)) {
            return;
        }
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD: {
                adaptAndroidP();
                break;
            }
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD: {
                addNotchFlags();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Looked up reflectively on Window because the method is not part of the public API; if it is
     * missing or the call fails, the exception is logged at info level and the window stays
     * unchanged.
     */
    private void addNotchFlags() {
        try {
            // MIUI extra window flags for laying out into the notch area
            Window.class.getMethod("addExtraFlags", int.class).invoke(
                    activity.getWindow(),
                    0x00000100 | 0x00000200 | 0x00000400);
        } catch (Exception e) {
            Log.i(tag, "addExtraFlags not found.");
        }
    }

    @Override
    public int getStatusBarHeightByManufacturerApi() {
        int result = 0;
        // getIdentifier returns 0 when the android package has no dimen named notch_height, so the
        // result stays 0; otherwise the dimension is converted to whole pixels.
        int resourceId = activity.getResources().getIdentifier(
                "notch_height",
                "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean hasNotchScreenInManufacturer() {
        boolean ret = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // getInt returns the default 0 when the property is unset, so only a stored value of
            // exactly 1 reports a notch; reflective failures print a stack trace and give false.
            ret = 1 == (Integer) get.invoke(c, "ro.miui.notch", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
