/*
 * Routes the invoice detail page. Back presses keep the superclass behaviour, and toListPage leads
 * the user out to the invoice list.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListPage;

public class InvoiceVerifyDetailController extends PageRouter<InvoiceVerifyDetailPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    /**
     * Shows the list page with no argument first, and only then clears the navigator's back stack.
     */
    public void toListPage() {
        getNavigator().showPage(InvoiceVerifyListPage.class, null);
        getNavigator().clearBackStack();
    }
}
