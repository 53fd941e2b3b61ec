/*
 * Supplies the types page's view model. It fetches MyCertificateTypesModel and
 * CertificateArgumentViewModel through getActivityViewModel and copies the argument's certificate
 * type into the model before returning it.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class MyCertificateTypesFactory extends BasePageFragment.ViewModelHub {

    MyCertificateTypesModel createViewModel() {
        MyCertificateTypesModel viewModel = getActivityViewModel(MyCertificateTypesModel.class);
        // This runs on every call, so the model picks up the current type each time the page
        // inflates.
        viewModel.setType(getActivityViewModel(CertificateArgumentViewModel.class).getCertificateType());
        return viewModel;
    }

}
