/*
 * Base delegate that stores the Application passed to onCreate and lazily builds one AppExecutors
 * shared by every instance; the component callbacks do nothing here.
 */
package com.calnerio.ekaikai.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

public class DefaultAppDelegate implements AppDelegate {

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }

    private Application application;

    /**
     * Subclasses overriding this must call super, since getApplication and getContext read the
     * field set here; calling getContext before onCreate throws NullPointerException.
     */
    @Override
    @CallSuper
    public void onCreate(@NonNull Application app) {
        application = app;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return application.getApplicationContext();
    }

    private static AppExecutors appExecutors;

    @Override
    public AppExecutors getExecutors() {
        // The class lock makes concurrent first calls build the executors only once, and because
        // the field is static all delegates share the same pools.
        synchronized (DefaultAppDelegate.class) {
            if (appExecutors == null) {
                appExecutors = new AppExecutors();
            }
            return appExecutors;
        }
    }

    @Override
    public void changeHost() {

    }
}
