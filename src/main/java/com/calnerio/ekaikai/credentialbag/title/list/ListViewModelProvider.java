/*
 * Builds the view models for the list page through getActivityViewModel. Each call to
 * createListModel copies the title held by TitleArgumentModel into the list model, the same step
 * the detail provider performs. createAddModel returns the AddInvoiceTitleModel whose pageSchema
 * ListFragment sets to SCHEMA_INSERT before opening the add page.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class ListViewModelProvider extends BasePageFragment.ViewModelHub {

    InvoiceTitleListModel createListModel() {
        // The local named detailModel holds the list model; it receives the argument model's title
        // before being returned.
        InvoiceTitleListModel detailModel = getActivityViewModel(InvoiceTitleListModel.class);
        TitleArgumentModel argumentModel = getActivityViewModel(TitleArgumentModel.class);
        detailModel.setTitle(argumentModel.getTitle());
        return detailModel;
    }

    AddInvoiceTitleModel createAddModel() {
        return getActivityViewModel(AddInvoiceTitleModel.class);
    }
}
