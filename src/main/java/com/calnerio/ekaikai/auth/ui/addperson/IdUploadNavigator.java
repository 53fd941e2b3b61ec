/*
 * Routes the ID-card upload page: toSuccessPage shows the application-success page, then clears
 * the navigator's back stack.
 */
package com.calnerio.ekaikai.auth.ui.addperson;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.auth.ui.success.PageApplySuccess;

public class IdUploadNavigator extends PageRouter<PageIdCardUpLoad> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toSuccessPage() {
        getNavigator().showPage(PageApplySuccess.class, null);
        getNavigator().clearBackStack();
    }

}
