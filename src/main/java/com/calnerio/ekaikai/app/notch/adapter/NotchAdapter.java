/*
 * Common contract for notch adapters: detection, status bar height, window adaption, and the
 * NotchConfig they read.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;

import com.calnerio.ekaikai.app.notch.NotchHelper;

public interface NotchAdapter {

    boolean hasNotchScreen(Activity activity);

    int getStatusBarHeight();

    /**
     * 各个厂商api自适应
     */
    void adaption();

    void setConfig(NotchHelper.NotchConfig config);

    NotchHelper.NotchConfig getConfig();
}
