/*
 * ViewModel base that receives a weak reference to its page's router from a ViewModelHub, so a
 * view model that outlives its fragment does not keep the router alive. getPageRouter returns null
 * before the router is set or after it is collected.
 */
package com.calnerio.ekaikai.app.baac;

import android.arch.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

public class PageViewModel extends ViewModel {
    private WeakReference<? extends PageRouter> pageRouter = new WeakReference<>(null);

    public PageViewModel() {

    }

    protected <PR extends PageRouter> PR getPageRouter() {
        PageRouter pageRouter = this.pageRouter.get();
        if (pageRouter == null) return null;

        return (PR) pageRouter;
    }

    void setPageRouter(WeakReference<? extends PageRouter> pageRouter) {
        this.pageRouter = pageRouter;
    }
}
