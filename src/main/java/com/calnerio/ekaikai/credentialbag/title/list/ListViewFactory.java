/*
 * Supplies the list page's view models from the activity scope, handing the list model the title
 * holder of the activity's TitleArgumentModel, the same source DetailViewFactory reads the detail
 * page's title from.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class ListViewFactory extends ViewPage.ViewModelHub {

  InvoiceTitleListModel createModel() {
    InvoiceTitleListModel model = getActivityViewModel(InvoiceTitleListModel.class);
    model.setTitle(getActivityViewModel(TitleArgumentModel.class).getTitle());
    return model;
  }

  AddInvoiceTitleModel createAddModel() {
    return getActivityViewModel(AddInvoiceTitleModel.class);
  }
}
