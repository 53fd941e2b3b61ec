/*
 * Builds the add page's view model from activity-scoped view models. It takes the certificate type
 * and entity LiveData held by CertificateArgumentViewModel and stores those same objects on
 * AddCertificateViewModel. As a result, whatever the add page reads or writes goes through the
 * argument view model's LiveData.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class AddCertificateViewModelProvider extends ViewPage.ViewModelHub {

    AddCertificateViewModel createViewModel() {
        AddCertificateViewModel viewModel = getActivityViewModel(AddCertificateViewModel.class);

        CertificateArgumentViewModel argumentViewModel =
                getActivityViewModel(CertificateArgumentViewModel.class);

        viewModel.setType(argumentViewModel.getCertificateType());
        viewModel.setEntity(argumentViewModel.getEntity());

        return viewModel;
    }

}
