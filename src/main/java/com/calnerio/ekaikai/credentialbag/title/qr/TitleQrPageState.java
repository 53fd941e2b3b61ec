/*
 * Returns the activity-scoped QR view model after pointing its title at the same LiveData held by
 * the activity-scoped argument model, so both read one shared value.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class TitleQrPageState extends ViewPage.ViewModelHub {

    public TitleQrViewModel getTitleQrViewModel() {
        TitleQrViewModel viewModel = getActivityViewModel(TitleQrViewModel.class);
        TitleArgumentModel argumentModel = getActivityViewModel(TitleArgumentModel.class);
        viewModel.setTitle(argumentModel.getTitle());
        return viewModel;
    }
}
