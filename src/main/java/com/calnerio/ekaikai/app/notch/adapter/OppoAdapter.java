/*
 * Notch adapter for devices reported as OS_OPPO: on API 28 and up it uses the platform cutout
 * helpers, and on API 26–27 it detects the notch with a package-manager system feature and reads
 * the height from a system property. getStatusBarHeight and adaption both return early when no
 * notch is found, and an unknown adapt method gives false, 0 or no change.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calnerio.ekaikai.app.notch.NotchHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OppoAdapter extends AbstractNotchAdapter {

    public OppoAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        boolean hasNotchScreen = false;
        // Adapt method -1 below API 26 leaves false, so the height lookup and adaption stop early
        // there.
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
        // A device without a notch gets 0, so the height lookup below runs only when a notch
        // is found.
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
        // Only API 28 and up changes the window; the API 26–27 branch makes no change.
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD: {
                adaptAndroidP();
                break;
            }
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusBarHeightByManufacturerApi() {
        // Reads the property through the one-argument SystemProperties.get; each listed reflective
        // failure is logged and keeps the empty string, which becomes 0. A non-empty value that is
        // not a plain integer makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        String statusHeight = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            statusHeight = (String) get.invoke(null, "ro.oppo.screen.heteromorphism");
        } catch (ClassNotFoundException e) {
            Log.e("error", "get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e("error", "get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e("error", "get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e("error", "get error() ", e);
        }
        statusHeight = TextUtils.isEmpty(statusHeight) ? "0" : statusHeight;
        return Integer.parseInt(statusHeight);
    }

    @Override
    public boolean hasNotchScreenInManufacturer() {
        // True only when the package manager reports the named system feature; no reflection is
        // involved.
        return activity.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
