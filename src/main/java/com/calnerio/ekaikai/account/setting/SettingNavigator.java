/*
 * Routes away from the password-setting page, either by pushing the protocol page as a cover over
 * the current page or by showing the login page and dropping everything stacked before it.
 */
package com.calnerio.ekaikai.account.setting;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.account.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class SettingNavigator extends PageRouter<LoginPage> {



    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }


    public void toProtocolPage(TransferParams transferParams) {
        getDirector().addCoverPage(ProtocolPage.class, transferParams);
    }


    public void toLoginPage() {
        getDirector().showPage(LoginPage.class, null);
        // Clearing after showing the login page means back cannot return to this settings page.
        getDirector().clearBackStack();
    }
}
