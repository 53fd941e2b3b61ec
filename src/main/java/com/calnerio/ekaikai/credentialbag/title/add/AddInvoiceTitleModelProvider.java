/*
 * Builds the add page's view model and hands it the title held by TitleArgumentModel, so a title
 * being edited reaches the form.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class AddInvoiceTitleModelProvider extends BasePageFragment.ViewModelHub {


    AddInvoiceTitleModel createViewModel(){

        AddInvoiceTitleModel model = getViewModel(AddInvoiceTitleModel.class) ;
        model.setTitle(getViewModel(TitleArgumentModel.class).getTitle());

        return model ;


    }


}
