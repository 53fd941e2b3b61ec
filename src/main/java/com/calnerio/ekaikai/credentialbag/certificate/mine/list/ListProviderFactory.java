/*
 * Supplies the list page's view models. The list model gets the certificate LiveData from
 * CertificateArgumentViewModel, so the detail page can read a selection made in the list.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class ListProviderFactory extends ViewPage.ViewModelHub {

    CertificateListModel createListModel() {
        CertificateListModel vm = getActivityViewModel(CertificateListModel.class);
        vm.setCertificate(getActivityViewModel(CertificateArgumentViewModel.class).getEntity());
        return vm;
    }

    public AddCertificateViewModel getAddPictureViewModel() {
        return getActivityViewModel(AddCertificateViewModel.class);
    }
}
