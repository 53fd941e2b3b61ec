/*
 * Gets the activity-scoped types view model and copies the certificate type into it from the
 * shared CertificateArgumentViewModel. Because of this, each call overwrites the type with
 * whatever the argument object currently holds.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CompanyCertificateTypesViewModelFactory extends BasePageFragment.ViewModelHub {

    CompanyCertificateTypesModel createViewModel() {
        CompanyCertificateTypesModel viewModel = getActivityViewModel(CompanyCertificateTypesModel.class);

        // 请求数据交换对象
        CertificateArgumentViewModel argument = getActivityViewModel(CertificateArgumentViewModel.class);
        viewModel.setType(argument.getCertificateType());

        return viewModel;
    }
}
