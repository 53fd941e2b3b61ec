/*
 * Exposes the detail view model and loads it with the invoice held by the activity-scoped argument
 * model.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.viewmodel.InvoiceVerifyArgumentModel;

public class InvoiceVerifyDetailHolder extends BasePageFragment.PageViewModelHub {
    public InvoiceVerifyDetailViewModel getInvoiceVerifyDetailViewModel() {
        InvoiceVerifyDetailViewModel viewModel= getActivityViewModel(InvoiceVerifyDetailViewModel.class);
        // This overwrites the invoice on every call, so the detail view model always mirrors the
        // argument model's current invoice.
        viewModel.setInvoice(getActivityViewModel(InvoiceVerifyArgumentModel.class).invoice);
        return viewModel;
    }
}
