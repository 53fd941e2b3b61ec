/*
 * Fans Android application lifecycle events out to a fixed group of app delegates held by one
 * lazily created singleton. The private constructor registers each component's own singleton, so
 * the first getInstance call also creates every component. onCreate, onTrimMemory,
 * onConfigurationChanged and onLowMemory each forward the event to every registered component.
 */
package com.calnerio.ekaikai.context;

import android.app.Application;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.AppDelegate;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.launcher.LauncherApp;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceComponent;

import java.util.HashSet;
import java.util.Set;

public class ApplicationComponents extends DefaultAppDelegate {

    private static ApplicationComponents instance;
    /**
     * A HashSet iterates in hash order, not the order used in registerComponents, so no component
     * can count on another's callback having run first; an equal delegate added twice is kept
     * once.
     */
    private Set<AppDelegate> components = new HashSet<>();

    private UseCaseHub useHub = null;

    public static ApplicationComponents getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new ApplicationComponents();
        }
        return instance;
    }

    public UseCaseHub getUseHub() {
        return useHub;
    }

    private ApplicationComponents() {
        registerComponents();
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The base delegate handles onCreate before any registered component sees it.
        super.onCreate(application);
        for (AppDelegate component : components) {
            component.onCreate(application);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (AppDelegate component : components) {
            component.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (AppDelegate component : components) {
            component.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        for (AppDelegate component : components) {
            component.onLowMemory();
        }
    }

    private void registerComponents() {
        // Calling getInstance here loads TcboxAppContext, running its static configuration block
        // before its onCreate can be called.
        components.add(TcboxAppContext.getInstance());
        components.add(TaxComponent.getInstance());
        components.add(LauncherApp.getInstance());
        components.add(CredentialBagModule.getInstance());
        components.add(TcServiceComponent.getInstance());
        components.add(AppContext.getInstance());

        // Listed last, but the set's iteration order, not this position, decides when it is
        // called.
        components.add(App.getInstance());
    }
}
