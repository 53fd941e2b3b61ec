/*
 * Links a page to its navigator and director through weak references, so the router never keeps
 * either alive. Each getter returns null before its setter runs or once the target is collected,
 * and it casts to whatever type the caller expects. ViewPage.onAttach fills in the page and the
 * navigator.
 */
package com.calnerio.ekaikai.app.baac;

import java.lang.ref.WeakReference;

public class PageRouter<P> {
    private WeakReference<P> page = new WeakReference<>(null);
    private WeakReference<? extends PageNavigator> navigator = new WeakReference<>(null);

    protected P getPage() {
        return page.get();
    }

    void setPage(WeakReference<P> page) {
        this.page = page;
    }

    protected <PD extends PageNavigator> PD getNavigator() {
        return (PD) navigator.get();
    }

    void setNavigator(WeakReference<? extends PageNavigator> navigator) {
        this.navigator = navigator ;
    }

    private WeakReference<? extends IPageDirector> director = new WeakReference<>(null);

    protected <PD extends IPageDirector> PD getDirector() {
        return (PD) director.get();
    }

    void setDirector(WeakReference<? extends IPageDirector> director) {
        this.director = director;
    }

    /**
     * The default declines, so back goes on to the navigator; subclasses override this to consume
     * back.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
