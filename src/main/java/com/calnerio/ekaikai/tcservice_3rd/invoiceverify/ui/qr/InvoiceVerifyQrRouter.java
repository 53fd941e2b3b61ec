/*
 * Navigates from the QR page either to manual invoice entry or to the invoice list. toListPage
 * shows the list page and then clears the navigator's back stack.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input.InvoiceVerifyPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListPage;

public class InvoiceVerifyQrRouter extends PageRouter<InvoiceVerifyQrPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toManualPage() {
        getNavigator().showPage(InvoiceVerifyPage.class, null);
    }

    public void toListPage() {
        getNavigator().showPage(InvoiceVerifyListPage.class, null);
        getNavigator().clearBackStack();
    }
}
