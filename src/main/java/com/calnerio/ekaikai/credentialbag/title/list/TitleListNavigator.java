/*
 * Moves from the title list to its follow-on pages by asking the shared navigator to show a page
 * class. The add and QR pages open with no parameters, while the detail page gets the caller's
 * PageTransferParams. Back presses go to the base router unchanged.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;
import com.calnerio.ekaikai.credentialbag.title.add.PageAddInvoiceTitle;
import com.calnerio.ekaikai.credentialbag.title.detail.PageInvoiceTitleDetail;
import com.calnerio.ekaikai.credentialbag.title.qr.PageTitleQr;

public class TitleListNavigator extends PageRouter<PageCertificateList> {
    public void toAddPage() {
        getNavigator().showPage(PageAddInvoiceTitle.class, null);
    }

    public void toQrPage() {
        getNavigator().showPage(PageTitleQr.class, null);
    }

    public void toDetailPage(PageTransferParams params) {
        getNavigator().showPage(PageInvoiceTitleDetail.class, params);
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }
}
