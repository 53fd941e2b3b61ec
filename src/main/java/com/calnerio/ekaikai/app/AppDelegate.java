/*
 * Defines an application delegate that receives the Application in onCreate, then exposes its
 * context, shared executors and component callbacks.
 */
package com.calnerio.ekaikai.app;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

public interface AppDelegate extends ComponentCallbacks2 {

    void onCreate(Application app);

    Context getContext();

    Application getApplication();

    AppExecutors getExecutors();

    void changeHost();
}
