/*
 * Routes the login screen to other pages through the director from getDirector. Each showPage
 * overload ends in the director's showPage. The boolean overload and toVerifyLogin clear the back
 * stack only after the new page has been shown.
 */
package com.calnerio.ekaikai.account.login.ui;

import com.calnerio.ekaikai.account.verifycodelogin.VerifyCodeLoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class LoginPageController extends PageRouter<LoginPage> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class clazz, TransferParams params) {
        getDirector().showPage(clazz, params);
    }

    public void showPage(Class clazz) {
        showPage(clazz,null);
    }

    public void showPage(Class clazz, boolean clearBackStack) {
        showPage(clazz);
        if (clearBackStack) {
            getDirector().clearBackStack();
        }
    }

    /**
     * 去验证码登录页面
     */
    public void toVerifyLogin() {
        getDirector().showPage(VerifyCodeLoginPage.class, null);
        getDirector().clearBackStack();
    }

}
