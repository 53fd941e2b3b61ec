/*
 * Handles navigation for the detail page. toListPage opens the invoice list page and then clears
 * the back stack.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListFragment;

public class InvoiceVerifyDetailPresenter extends PageRouter<InvoiceVerifyDetailFragment>{
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toListPage(){
        getDirector().showPage(InvoiceVerifyListFragment.class,null);
        // Runs after showPage, so only the newly shown list page remains as the starting point.
        getDirector().clearBackStack();
    }
}
