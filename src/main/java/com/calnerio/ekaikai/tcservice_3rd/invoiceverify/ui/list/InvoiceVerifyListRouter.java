/*
 * Navigates from the list page to the QR scan page or to the invoice detail page, each shown with
 * null arguments. The invoice to show therefore travels through selectedInvoice, which
 * openFunction sets before it calls showDetailPage.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail.InvoiceVerifyDetailPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrPage;

public class InvoiceVerifyListRouter extends PageRouter<InvoiceVerifyListPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showQrCodePage() {
        getNavigator().showPage(InvoiceVerifyQrPage.class, null);
    }

    public void showDetailPage() {
        getNavigator().showPage(InvoiceVerifyDetailPage.class, null);
    }
}
