/*
 * Supplies the detail page's view models from the activity scope. The detail view model is handed
 * the certificate held by the shared argument view model before it is returned. The add view model
 * is exposed so the detail page can put the add page into modify mode.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CertificateDetailFactory extends BasePageFragment.ViewModelHub {
    CertificateDetailViewModel createDetailViewModel(){
        CertificateDetailViewModel viewModel = getActivityViewModel(CertificateDetailViewModel.class);
        viewModel.setCertificate(getActivityViewModel(CertificateArgumentViewModel.class).getEntity());
        return viewModel;
    }

    public AddCertificateViewModel getAddPictureViewModel(){
        return getActivityViewModel(AddCertificateViewModel.class);
    }
}
