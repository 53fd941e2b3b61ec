/*
 * Supplies the detail page's view models from the activity scope; the detail model is handed the
 * title holder of the activity's TitleArgumentModel, which ListViewFactory also passes to the list
 * model.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class DetailViewFactory extends ViewPage.ViewModelHub {

  InvoiceTitleDetailModel createModel() {
    InvoiceTitleDetailModel model = getActivityViewModel(InvoiceTitleDetailModel.class);
    model.setTitle(getActivityViewModel(TitleArgumentModel.class).getTitle());
    return model;
  }

  AddInvoiceTitleModel createAddModel() {
    return getActivityViewModel(AddInvoiceTitleModel.class);
  }
}
