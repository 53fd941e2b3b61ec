/*
 * Routes away from the settings page. toProtocolPage adds ProtocolPage as a cover page.
 * toLoginPage shows LoginPage and then clears the back stack, so back cannot return to earlier
 * pages.
 */
package com.calnerio.ekaikai.account.page.setting;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.account.page.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

public class SettingPageNavigator extends PageRouter<LoginPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toProtocolPage(PageTransferParams params) {
        getNavigator().addCoverPage(ProtocolPage.class, params);
    }

    public void toLoginPage() {
        getNavigator().showPage(LoginPage.class, null);
        getNavigator().clearBackStack();
    }
}
