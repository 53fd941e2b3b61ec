/*
 * Gets the activity-scoped add view model and copies both the certificate type and the entity into
 * it from the shared CertificateArgumentViewModel. Because of this, each call replaces the model's
 * type and entity with the argument's current values.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class AddCertificateViewModelFactory extends BasePageFragment.ViewModelHub {

    AddCertificateViewModel createViewModel() {
        AddCertificateViewModel viewModel = getActivityViewModel(AddCertificateViewModel.class);

        // 请求数据交换对象
        CertificateArgumentViewModel argument = getActivityViewModel(CertificateArgumentViewModel.class);

        viewModel.setType(argument.getCertificateType());
        viewModel.setEntity(argument.getEntity());

        return viewModel;
    }
}
