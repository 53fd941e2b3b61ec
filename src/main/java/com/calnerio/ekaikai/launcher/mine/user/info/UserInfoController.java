/*
 * Navigation router for UserInfoPage: toRegister has the director show RegisterPage with a null
 * argument, and back presses keep the base behaviour.
 */
package com.calnerio.ekaikai.launcher.mine.user.info;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.mine.user.register.RegisterPage;

public class UserInfoController extends PageRouter<UserInfoPage> {

    public UserInfoController() {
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
