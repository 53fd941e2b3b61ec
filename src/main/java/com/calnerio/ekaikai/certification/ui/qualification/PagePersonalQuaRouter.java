/*
 * Routes the personal-qualification page to PageCertificate: it shows that page first and then
 * clears the navigator's back stack.
 */
package com.calnerio.ekaikai.certification.ui.qualification;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.main.PageCertificate;

public class PagePersonalQuaRouter extends PageRouter<PagePersonalQua> {

    public void toCertificatePage() {
        getNavigator().showPage(PageCertificate.class, null);
        getNavigator().clearBackStack();
    }
}
