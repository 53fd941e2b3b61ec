/*
 * Notch adapter for EMUI devices: on API 28 and up it uses the platform cutout helpers, and on API
 * 26–27 it reflects into the vendor classes HwNotchSizeUtil and LayoutParamsEx. hasNotchScreen
 * chooses the detection path from the config's adapt method, adaption returns early when there is
 * no notch, and each reflective failure is logged and turned into false, 0 or no change.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.calnerio.ekaikai.app.notch.NotchHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HuaWeiAdapter extends AbstractNotchAdapter {

    /**
     * Value handed to LayoutParamsEx.addHwFlags in setFullScreenWindowLayoutInDisplayCutout.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    private String tag;

    public HuaWeiAdapter(Context context) {
        super(context);
        tag = this.getClass().getSimpleName();
    }

    /**
     * 判断是否是刘海屏
     *
     * @return true: has NotchScreen false: no NotchScreen
     */
    @Override
    public boolean hasNotchScreen(Activity activity) {
        boolean hasNotchScreen = false;
        // Unlike the other vendor adapters, an unknown adapt method such as -1 below API 26 falls
        // back to the cutout check, which gives false there because getDisplayCutout returns null
        // below API 28.
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                hasNotchScreen = hasNotchScreenInAndroidP();
                break;
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD:
                hasNotchScreen = hasNotchScreenInManufacturer();
                break;
            default:
                hasNotchScreen = hasNotchScreenInAndroidP();
                break;
        }
        return hasNotchScreen;
    }

    @Override
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Adapt method -1 gives 0, since the default branch keeps the initial value.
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

    /**
     * 获取华为手机状态栏高度
     */
    @Override
    public int getStatusBarHeightByManufacturerApi() {
        // Starts as {0, 0} so a caught failure returns 0; on success the second element of the
        // array from getNotchSize is returned as the height.
        int[] result = new int[]{0, 0};
        try {
            ClassLoader cl = activity.getClassLoader();
            // The vendor class is loaded through the activity's class loader and getNotchSize is
            // called as a static method.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            result = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(tag, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(tag, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(tag, "getNotchSize Exception");
        } finally {
            return result[1];
        }
    }

    /**
     * 华为判断刘海屏的方式
     */
    @Override
    public boolean hasNotchScreenInManufacturer() {
        // Calls the static hasNotchInScreen reflectively; the result is false unless the call
        // succeeds and returns true.
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(tag, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(tag, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(tag, "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    @Override
    public void adaption() {
        // With no notch the window is left unchanged for every adapt method.
        if (!hasNotchScreen(activity)) {
            return;
        }
        switch (getConfig().getAdaptMethod()) {
            case NotchHelper.NotchConfig.ANDROID_API_ADAPT_METHOD:
                adaptAndroidP();
                break;
            case NotchHelper.NotchConfig.MANUFACTURER_API_ADAPT_METHOD:
                setFullScreenWindowLayoutInDisplayCutout();
                break;
            default:
                break;
        }
    }

    /**
     * 华为刘海屏全屏同时显示
     */
    public void setFullScreenWindowLayoutInDisplayCutout() {
        // Wraps the window's current LayoutParams object in a LayoutParamsEx and adds
        // FLAG_NOTCH_SUPPORT through addHwFlags; when the vendor class or its methods are missing,
        // the error is logged and the window keeps its flags.
        android.view.Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // add flag FLAG_NOTCH_SUPPORT
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        Class layoutParamsExCls;
        try {
            layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(android.view.WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(tag, "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e(tag, "other Exception");
        }
    }
}
