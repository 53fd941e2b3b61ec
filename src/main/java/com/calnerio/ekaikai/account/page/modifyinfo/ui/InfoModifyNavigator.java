/*
 * Switches pages for the info-edit flow by passing each request to the base router's navigator.
 * The view model uses the clearStack variant to leave the edit page.
 */
package com.calnerio.ekaikai.account.page.modifyinfo.ui;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

/**
 * 页面切换
 */
public class InfoModifyNavigator extends PageRouter<LoginPage> {


    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class pageClass, PageTransferParams data) {
        getNavigator().showPage(pageClass, data);
    }

    public void showPage(Class pageClass) {
        showPage(pageClass, null);
    }

    /**
     * Always shows the page without transfer parameters. When clearStack is true it then asks the
     * navigator to clear the back stack, after the new page is shown.
     */
    public void showPage(Class pageClass, boolean clearStack) {
        showPage(pageClass, null);
        if (clearStack) {
            getNavigator().clearBackStack();
        }
    }
}
