/*
 * Routes the binding page: back presses go to the default handling, and moving to the login page
 * shows it and then clears the back stack.
 */
package com.calnerio.ekaikai.account.page.binding;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;

public class BingDingNavigator extends PageRouter<PageBingDing> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toLoginPage() {
        getNavigator().showPage(LoginPage.class, null);
        getNavigator().clearBackStack();
    }
}
