/*
 * Supplies the list page's view models through getActivityViewModel. getInvoiceVerifyListModel
 * also points the list model's selectedInvoice at the argument model's invoice LiveData, so an
 * invoice chosen in the list is set on that shared object rather than on the list model's own one.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr.InvoiceVerifyQrViewModel;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.viewmodel.InvoiceVerifyArgumentModel;

public class InvoiceVerifyListProvider extends ViewPage.ViewModelHub {
    public InvoiceVerifyListModel getInvoiceVerifyListModel() {
        InvoiceVerifyListModel model = getActivityViewModel(InvoiceVerifyListModel.class);
        InvoiceVerifyArgumentModel argModel = getActivityViewModel(InvoiceVerifyArgumentModel.class);
        model.selectedInvoice = argModel.invoice;
        return model;
    }

    public InvoiceVerifyQrViewModel getInvoiceVerifyQrViewModel() {
        return getActivityViewModel(InvoiceVerifyQrViewModel.class);
    }
}
