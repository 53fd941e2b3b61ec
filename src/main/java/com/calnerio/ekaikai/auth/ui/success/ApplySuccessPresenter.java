/*
 * Routes the apply-success page. Any back press opens MainPage and clears the back stack, so the
 * user cannot go back to the submitted form.
 */
package com.calnerio.ekaikai.auth.ui.success;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.auth.ui.main.MainPage;

public class ApplySuccessPresenter extends PageRouter<PageApplySuccess> {

    @Override
    public boolean handleBackPressed() {
        toCertificatePage();
        // Returning true marks the back press as handled.
        return true;
    }

    public void toCertificatePage(){
        getNavigator().showPage(MainPage.class, null);
        getNavigator().clearBackStack();
    }

}
