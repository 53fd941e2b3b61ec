package com.calnerio.ekaikai.tcservice_3rd;

import android.app.Application;

/**
 * Starts the module as EkkAppContext does (TcServiceApplication.onCreate), for tests run before
 * the whole application start is in the build.
 */
public class TcServiceTestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(com.calnerio.ekaikai.R.style.AppTheme);
        TcServiceApplication.getInstance().onCreate(this);
    }
}
