/*
 * A PageViewModel that also keeps the Application it was built with and returns it cast to
 * whatever Application subclass the caller expects. It keeps its own weak router reference and
 * overrides both router accessors, so the router handed in by a ViewModelHub is held here rather
 * than in the base class.
 */
package com.calnerio.ekaikai.app.baac;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class PageAndroidViewModel extends PageViewModel {
    private WeakReference<? extends PageRouter> pageRouter = new WeakReference<>(null);

    @SuppressLint("StaticFieldLeak")
    private Application application;

    public PageAndroidViewModel(@NonNull Application application) {
        this.application = application;
    }

    @NonNull
    public <T extends Application> T getApplication() {
        return (T) application;
    }

    @Override
    protected <PR extends PageRouter> PR getPageRouter() {
        PageRouter pageRouter = this.pageRouter.get();
        if (pageRouter == null) return null;

        return (PR) pageRouter;
    }

    @Override
    void setPageRouter(WeakReference<? extends PageRouter> pageRouter) {
        this.pageRouter = pageRouter;
    }
}
