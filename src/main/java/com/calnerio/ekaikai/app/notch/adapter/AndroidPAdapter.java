/*
 * Adapter for devices detected as google: it uses only the platform DisplayCutout API, so it
 * adapts the window and reports a height only when the adapt method is the Android P one, while
 * its vendor lookups return false or 0.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;

import com.calnerio.ekaikai.app.notch.NotchHelper;

public class AndroidPAdapter extends AbstractNotchAdapter {
    public AndroidPAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean hasNotchScreenInManufacturer() {
        return false;
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        DisplayCutout displayCutout = null;
        displayCutout = getDisplayCutout(activity);
        return displayCutout != null;
    }

    @Override
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // With no break after the P case, control falls into default, which just breaks, so only
        // adapt method 0 reads the cutout inset and any other value gives 0.
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                statusBarHeight = getStatusBarHeightByAndroidPApi();
            default:
                break;
        }

        return statusBarHeight;
    }

    @Override
    public void adaption() {
        if (getConfig().getAdaptMethod() == NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD
                && hasNotchScreen(activity)) {
            adaptAndroidP();
        }
    }

    @Override
    public int getStatusBarHeightByManufacturerApi() {
        return 0;
    }
}
