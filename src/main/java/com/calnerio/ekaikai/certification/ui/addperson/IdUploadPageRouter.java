/*
 * Navigation for the ID card upload page: toSuccessPage shows the success page with no arguments,
 * then clears the navigator's back stack.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.success.PageApplySuccess;

public class IdUploadPageRouter extends PageRouter<PageIdCardUpLoad> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toSuccessPage() {
        getNavigator().showPage(PageApplySuccess.class, null);
        getNavigator().clearBackStack();
    }
}
