/*
 * Supplies the detail page's view models. It wires the detail model to the certificate LiveData
 * from CertificateArgumentViewModel, the same source ListProviderFactory gives the list model.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class DetailProviderFactory extends ViewPage.ViewModelHub {

    CertificateDetailViewModel createDetailViewModel() {
        CertificateDetailViewModel vm = getActivityViewModel(CertificateDetailViewModel.class);
        vm.setCertificate(getActivityViewModel(CertificateArgumentViewModel.class).getEntity());
        return vm;
    }

    /**
     * The detail page sets pageSchema on this model before opening the add page.
     */
    public AddCertificateViewModel getAddPictureViewModel() {
        return getActivityViewModel(AddCertificateViewModel.class);
    }
}
