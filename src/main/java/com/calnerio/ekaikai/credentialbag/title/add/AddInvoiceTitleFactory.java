/*
 * Builds the add-title page's model from activity-scoped view models, first giving it the title
 * held by TitleArgumentModel so the page starts from whatever title that shared model carries.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class AddInvoiceTitleFactory extends ViewPage.ViewModelHub {

    AddInvoiceTitleModel createModel() {
        AddInvoiceTitleModel model = getActivityViewModel(AddInvoiceTitleModel.class);
        model.setTitle(getActivityViewModel(TitleArgumentModel.class).getTitle());
        return model;
    }
}
