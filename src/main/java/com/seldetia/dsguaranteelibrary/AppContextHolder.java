/*
 * Keeps the application Context in a static field so any class can reach it, and reads this app's
 * own package info through it; setContext must run first, or getContext returns null.
 */
package com.seldetia.dsguaranteelibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppContextHolder {
    protected static Context appContext;
    private static int mode;

    public static int getMode() {
        return mode;
    }

    public static void setContext(Context c) {
        appContext = c;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Never returns null: an empty PackageInfo comes back when no context is stored or the package
     * lookup fails.
     */
    public static PackageInfo getPackageInfo2() {
        PackageInfo pi = null;
        if (appContext == null) {
            return new PackageInfo();
        }
        try {
            PackageManager pm = appContext.getPackageManager();
            pi = pm.getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }
}
