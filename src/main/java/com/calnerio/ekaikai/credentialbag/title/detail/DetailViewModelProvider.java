/*
 * Builds the view models for the detail page through getActivityViewModel. Each call to
 * createDetailModel copies the title held by TitleArgumentModel into the detail model, so the page
 * shows whatever title the argument model holds when it is created. createAddModel returns the
 * AddInvoiceTitleModel whose pageSchema DetailFragment sets before opening the add page.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class DetailViewModelProvider extends BasePageFragment.ViewModelHub {

    InvoiceTitleDetailModel createDetailModel() {
        InvoiceTitleDetailModel detailModel = getActivityViewModel(InvoiceTitleDetailModel.class);
        TitleArgumentModel argumentModel = getActivityViewModel(TitleArgumentModel.class);
        detailModel.setTitle(argumentModel.getTitle());
        return detailModel;
    }

    AddInvoiceTitleModel createAddModel() {
        return getActivityViewModel(AddInvoiceTitleModel.class);
    }
}
