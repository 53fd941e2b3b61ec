/*
 * Routes RegisterPage to other pages through the router's director. Ordinary pages are shown with
 * optional TransferParams, and the protocol page is added as a cover page.
 */
package com.calnerio.ekaikai.account.register.ui;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.account.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class RegisterNavigator extends PageRouter<LoginPage> {


    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class clazz, TransferParams params) {

        getDirector().showPage(clazz, params);
    }

    public void showPage(Class clazz) {
        showPage(clazz, null);
    }

    /**
     * The back stack is cleared only after the new page is shown, so the new page ends up as the
     * only entry.
     */
    public void showPage(Class clazz, boolean clearBackStack) {
        showPage(clazz);
        if (clearBackStack) {
            getDirector().clearBackStack();
        }
    }

    public void toProtocolPage(TransferParams params) {
        // Added as a cover over the current page instead of replacing it.
        getDirector().addCoverPage(ProtocolPage.class, params);
    }
}
