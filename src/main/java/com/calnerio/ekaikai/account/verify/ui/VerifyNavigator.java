/*
 * Routes the verification page to other pages by delegating every move to the director inherited
 * from PageRouter. The showPage overloads all end in a single director call, with optional
 * clearing of the back stack, and toProtocolPage opens ProtocolPage with the given parameters.
 */
package com.calnerio.ekaikai.account.verify.ui;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.account.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class VerifyNavigator extends PageRouter<LoginPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class page, TransferParams transferParams) {
        getDirector().showPage(page, transferParams);
    }

    public void showPage(Class page) {
        // A page opened this way receives null transfer parameters.
        this.showPage(page, null);
    }

    /**
     * The back stack is cleared only when clear is true, and only after the page has been shown.
     */
    public void showPage(Class page, boolean clear) {
        this.showPage(page);
        if (clear) {
            getDirector().clearBackStack();
        }
    }

    public void toProtocolPage(TransferParams transferParams) {
        // The params carry the title and path keys that VerifyViewModel.toProtocolPage puts in.
        getDirector().showPage(ProtocolPage.class, transferParams);
    }
}
