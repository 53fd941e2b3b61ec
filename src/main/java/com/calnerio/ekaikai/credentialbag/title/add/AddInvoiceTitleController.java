/*
 * Routes the add-title page: back presses go to the base router unchanged, and toListPage opens
 * the invoice title list page with no arguments.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;
import com.calnerio.ekaikai.credentialbag.title.list.PageInvoiceTitleList;

public class AddInvoiceTitleController extends PageRouter<PageCertificateList> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toListPage() {
        getNavigator().showPage(PageInvoiceTitleList.class, null);
    }


}
