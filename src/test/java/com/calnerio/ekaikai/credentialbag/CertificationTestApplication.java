package com.calnerio.ekaikai.credentialbag;

import android.app.Application;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;

/**
 * Starts the modules these jobs rest on as EkkAppContext does (App, CredentialBagModule,
 * TcServiceApplication for the enterprise search), for tests run before the whole application
 * start is in the build.
 */
public class CertificationTestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(com.calnerio.ekaikai.R.style.AppTheme);
        HostConfig.initBuildType("release");
        App.getInstance().onCreate(this);
        CredentialBagModule.getInstance().onCreate(this);
        TcServiceApplication.getInstance().onCreate(this);
    }
}
