/*
 * Base for vendor notch adapters: it holds the Activity whose window is changed and the shared
 * NotchConfig, and supplies the Android P helpers that read the DisplayCutout from the decor
 * view's root insets, lay the window into the short-edge cutout, and take the cutout's safe top
 * inset as the status bar height. Subclasses choose between these helpers and their own vendor
 * lookup based on the config's adapt method.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.calnerio.ekaikai.app.notch.NotchHelper;

public abstract class AbstractNotchAdapter implements NotchAdapter {

    public Activity activity;
    /**
     * Null until setConfig is called; subclasses read getConfig().getAdaptMethod(), so the config
     * must be set before those methods run, as NotchAdapterSelector does.
     */
    private NotchHelper.NotchConfig config;

    /**
     * A context that is not an Activity throws ClassCastException here.
     */
    public AbstractNotchAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        return false;
    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }

    @Override
    public void adaption() {
    }

    @Override
    public NotchHelper.NotchConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(NotchHelper.NotchConfig config) {
        this.config = config;
    }

    /**
     * @return true: has HasNotchScreen false: no NotchScreen
     */
    public boolean hasNotchScreenInAndroidP() {
        // Uses the adapter's own activity field, so it is false below API 28 or before the window
        // has insets.
        boolean hasNotchScreenInAndroidP;
        DisplayCutout displayCutout = null;
        displayCutout = getDisplayCutout(activity);
        hasNotchScreenInAndroidP = displayCutout != null;
        return hasNotchScreenInAndroidP;
    }

    /**
     * 厂商适配
     */
    public abstract boolean hasNotchScreenInManufacturer();

    /**
     * Returns null below API 28, for a null activity or window, and when the decor view has no
     * root insets, which is the case before it is attached, so a notch is only seen once the
     * window is laid out.
     */
    public DisplayCutout getDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        DisplayCutout displayCutout = null;
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            displayCutout = windowInsets.getDisplayCutout();
        }
        return displayCutout;
    }

    /**
     * <p>Lays the window out fullscreen, extending into the display cutout area.</p>
     *
     * @see android.view.WindowManager.LayoutParams#layoutInDisplayCutoutMode
     */
    public void adaptAndroidP() {
        android.view.Window window = activity.getWindow();
        // Existing flags are kept and the fullscreen, layout-fullscreen and hide-navigation flags
        // are ORed in.
        int statusBarVisibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // hide hard navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(statusBarVisibility);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Short-edges mode lets content extend into the cutout on the short edges of the screen.
        lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 只针对一般android p适配的方法，如果有其它的话要进行重写
     */
    public int getStatusBarHeightByAndroidPApi() {
        int statusBarHeight = 0;
        // The cutout is read twice; if none exists the height is 0, otherwise it is the cutout's
        // safe top inset in pixels.
        if (getDisplayCutout(activity) == null) {
            return statusBarHeight;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            statusBarHeight = getDisplayCutout(activity).getSafeInsetTop();
        }

        return statusBarHeight;
    }

    public abstract int getStatusBarHeightByManufacturerApi();
}
