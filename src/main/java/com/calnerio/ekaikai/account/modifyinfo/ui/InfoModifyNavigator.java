/*
 * Routes the modify-info flow to other pages through the director. Each showPage overload ends in
 * the two-argument form, and the boolean overload shows the page with no params, then clears the
 * back stack when asked.
 */
package com.calnerio.ekaikai.account.modifyinfo.ui;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class InfoModifyNavigator extends PageRouter<LoginPage> {


    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class<?> pageName, TransferParams params) {
        getDirector().showPage(pageName, params);
    }

    public void showPage(Class<?> pageName) {
        showPage(pageName,null);
    }

    public void showPage(Class<?> pageName, boolean finishCurrentPage) {
        showPage(pageName,null);
        if(finishCurrentPage){
            getDirector().clearBackStack();
        }
    }




}
