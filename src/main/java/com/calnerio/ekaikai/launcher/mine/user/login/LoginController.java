/*
 * Navigation router for LoginPage: toRegister has the director show RegisterPage with a null
 * argument, and back presses keep the base behaviour.
 */
package com.calnerio.ekaikai.launcher.mine.user.login;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.mine.user.register.RegisterPage;

public class LoginController extends PageRouter<LoginPage> {

    public LoginController() {
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toRegister() {
        getDirector().showPage(RegisterPage.class, null);
    }

    public void forgotPwd() {
    }

}
