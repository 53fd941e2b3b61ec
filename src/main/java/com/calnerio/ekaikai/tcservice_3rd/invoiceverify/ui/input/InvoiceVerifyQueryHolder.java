/*
 * Hands the query page the verify model from the activity scope through the base hub.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.input;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class InvoiceVerifyQueryHolder extends BasePageFragment.PageViewModelHub {
    public InvoiceVerifyModel getVerifyModel() {
        return getActivityViewModel(InvoiceVerifyModel.class);
    }
}
