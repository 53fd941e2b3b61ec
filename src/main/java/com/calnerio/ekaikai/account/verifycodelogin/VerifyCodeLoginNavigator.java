/*
 * Routes the verify-code login page either to the password login page or to the settings page, and
 * clears the page back stack after each switch.
 */
package com.calnerio.ekaikai.account.verifycodelogin;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.account.setting.SettingPage;
import com.calnerio.ekaikai.app.baac.PageRouter;

public class VerifyCodeLoginNavigator extends PageRouter<VerifyCodeLoginPage> {


    /**
     * Adds nothing of its own and leaves Back handling to the base router.
     */
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toLoginPage() {
        getPage().showPage(LoginPage.class, null);
        getPage().clearBackStack();
    }

    public void toInitPassPage(){
        getPage().showPage(SettingPage.class, null);
        getPage().clearBackStack();
    }
}
