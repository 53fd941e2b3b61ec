/*
 * Notch adapter for devices reported as OS_VIVO: on API 28 and up it uses the platform cutout
 * helpers, and on API 26–27 it asks the hidden FtFeature class, through reflection, whether the
 * HAS_GROOVE feature is supported. The API 26–27 path can report a notch but makes no window
 * change, and an unknown adapt method gives false, 0 or no change.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calnerio.ekaikai.app.notch.NotchHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VivoAdapter extends AbstractNotchAdapter {

    /**
     * Feature codes in the form hasFeature passes to FtFeature.isFtFeatureSupport.
     */
    public static final int HAS_CIRCULAR = 0x00000008;
    public static final int HAS_GROOVE = 0x00000020;

    public VivoAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        boolean hasNotchScreen = false;
        // Below API 26 the adapt method is -1 and the default branch leaves false.
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                hasNotchScreen = hasNotchScreenInAndroidP();
                break;
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD:
                hasNotchScreen = hasFeature(HAS_GROOVE);
                break;
            default:
                break;
        }
        return hasNotchScreen;
    }

    /**
     * Check notch by reflect
     *
     * @return true means has notch screen false means no notch screen
     */
    @SuppressLint("PrivateApi")
    private boolean hasFeature(int feature) {
        // Calls the static isFtFeatureSupport(int) with a null receiver; each listed reflective
        // failure is logged and the result stays false.
        boolean hasNotchInScreen = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFtFeatureSupport", int.class);
            hasNotchInScreen = (boolean) get.invoke(null, feature);
        } catch (ClassNotFoundException e) {
            Log.e("VivoAdapter", "get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e("VivoAdapter", "get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e("VivoAdapter", "get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e("VivoAdapter", "get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e("VivoAdapter", "get error() ", e);
        }
        return hasNotchInScreen;
    }

    @Override
    public int getStatusBarHeight() {
        // Devices without a notch get 0. On API 26–27, notched devices also get 0, because
        // getStatusBarHeightByManufacturerApi returns 0.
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
        // Only API 28 and up changes the window; after a notch is found on API 26–27 this returns
        // without changes.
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
        return 0;
    }

    @Override
    public boolean hasNotchScreenInManufacturer() {
        return false;
    }
}
