/*
 * Gives the QR page its InvoiceVerifyQrViewModel through getActivityViewModel, the same call the
 * list provider uses for it.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class InvoiceVerifyQrProvider extends ViewPage.ViewModelHub {
    public InvoiceVerifyQrViewModel getInvoiceVerifyQrViewModel() {
        return getActivityViewModel(InvoiceVerifyQrViewModel.class);
    }
}
