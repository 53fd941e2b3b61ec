/*
 * Holds the invoice shown on the detail page and forwards navigation requests to the page's
 * router.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.detail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

public class InvoiceVerifyDetailViewModel extends PageViewModel {

    /**
     * The initial empty holder is replaced whenever the provider calls setInvoice.
     */
    private MutableLiveData<InvoiceData> invoice = new MutableLiveData<>();

    public MutableLiveData<InvoiceData> getInvoice() {
        return invoice;
    }

    public void setInvoice(MutableLiveData<InvoiceData> invoice) {
        this.invoice = invoice;
    }

    /**
     * The cast requires the page router to be an InvoiceVerifyDetailController, which
     * InvoiceVerifyDetailPage.createPageRouter supplies.
     */
    public void toListPage() {
        ((InvoiceVerifyDetailController) getPageRouter()).toListPage();
    }
}
