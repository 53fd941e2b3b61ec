/*
 * Routes page changes for the photo screens by passing page classes and optional parameters to the
 * router's director, and can clear the back stack after showing a page.
 */
package com.calnerio.ekaikai.account.photo.ui;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class PhotoNavigator extends PageRouter<LoginPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class pageClass, TransferParams params){
        getDirector().showPage(pageClass, params);
    }

    public void showPage(Class pageClass){
        showPage(pageClass, null);
    }


    /**
     * The page is shown before the back stack is cleared; with clearStack false this behaves like
     * showPage(pageClass).
     */
    public void showPage(Class pageClass, boolean clearStack){
        showPage(pageClass);
        if(clearStack) getDirector().clearBackStack();
    }
}
