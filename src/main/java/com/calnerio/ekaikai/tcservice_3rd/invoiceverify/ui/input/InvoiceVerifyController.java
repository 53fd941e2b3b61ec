/*
 * Hands the query page its activity-scoped InvoiceVerifyModel, which serves as its view model.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class InvoiceVerifyController extends ViewPage.ViewModelHub {

    public InvoiceVerifyModel getVerifyModel() {
        return getActivityViewModel(InvoiceVerifyModel.class);
    }
}
