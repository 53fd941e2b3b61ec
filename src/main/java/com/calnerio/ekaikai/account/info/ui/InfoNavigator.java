/*
 * Page router for the info screen: it forwards page changes to the director and can clear the back
 * stack afterwards, including when leaving for the login activity.
 */
package com.calnerio.ekaikai.account.info.ui;

import com.calnerio.ekaikai.account.login.LoginActivity;
import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.app.baac.CutParams;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class InfoNavigator extends PageRouter<LoginPage> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class pageClass, TransferParams params) {
        getDirector().showPage(pageClass, params);
    }

    public void showPage(Class pageClass) {
        showPage(pageClass, null);
    }

    /**
     * The new page is shown first and the back stack is cleared only afterwards, and only when
     * clearStack is true.
     */
    public void showPage(Class pageClass, boolean clearStack) {
        showPage(pageClass);
        if (clearStack) {
            getDirector().clearBackStack();
        }
    }

    /**
     * Switches to LoginActivity and then clears the back stack after that switch.
     */
    public void toLogin() {
        getDirector().cutTo(LoginActivity.class, new CutParams(true, false));
        // 清除返回栈
        getDirector().clearBackStack();
    }
}
