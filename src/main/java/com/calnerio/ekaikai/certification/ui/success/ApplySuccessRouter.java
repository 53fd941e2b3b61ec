/*
 * Sends the apply-success page to PageCertificate. It does so both from handleBackPressed and from
 * the page's own button, which reaches the same path through ApplySuccessViewModel.backPage.
 */
package com.calnerio.ekaikai.certification.ui.success;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.main.PageCertificate;

public class ApplySuccessRouter extends PageRouter<PageApplySuccess> {
    /**
     * Always routes to the certificate page and returns true.
     */
    @Override
    public boolean handleBackPressed() {
        toCertificatePage();
        return true;
    }

    /**
     * Shows PageCertificate first and clears the back stack after it, the same two steps
     * PagePersonalQuaRouter uses.
     */
    public void toCertificatePage() {
        getNavigator().showPage(PageCertificate.class, null);
        getNavigator().clearBackStack();
    }
}
