/*
 * Gives the detail page its view model. Both models come from the activity scope, so the detail
 * view model is bound to the invoice that an earlier page stored in InvoiceVerifyArgumentModel.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.viewmodel.InvoiceVerifyArgumentModel;

public class InvoiceVerifyDetailProvider extends ViewPage.ViewModelHub {

    public InvoiceVerifyDetailViewModel getInvoiceVerifyDetailViewModel() {
        InvoiceVerifyDetailViewModel viewModel = getActivityViewModel(InvoiceVerifyDetailViewModel.class);
        InvoiceVerifyArgumentModel argumentModel = getActivityViewModel(InvoiceVerifyArgumentModel.class);
        // Replaces the detail model's own holder with the argument model's holder object, so both
        // refer to one MutableLiveData and later values are seen by both.
        viewModel.setInvoice(argumentModel.invoice);
        return viewModel;
    }
}
