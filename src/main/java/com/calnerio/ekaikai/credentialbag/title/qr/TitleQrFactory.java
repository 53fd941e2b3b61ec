/*
 * Builds the QR page view model: it obtains TitleQrViewModel and TitleArgumentModel through
 * getActivityViewModel and copies the argument's title into the view model before returning it.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.title.viewmodel.TitleArgumentModel;

public class TitleQrFactory extends BasePageFragment.ViewModelHub {
    public TitleQrViewModel getTitleQrViewModel() {
       TitleQrViewModel viewModel = getActivityViewModel(TitleQrViewModel.class);
       TitleArgumentModel argumentModel = getActivityViewModel(TitleArgumentModel.class);
       viewModel.setTitle(argumentModel.getTitle());
       return  viewModel;
    }
}
