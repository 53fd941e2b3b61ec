/*
 * Supplies the list page's view models, all scoped to the activity so that other pages share the
 * same instances. On each call, createModel seeds the list model with the entity held by
 * CertificateArgumentViewModel. getAddPictureViewModel returns the shared add view model.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class CertificateListViewModelFactory
        extends BasePageFragment.ViewModelHub {

    CertificateListModel createModel() {
        CertificateListModel model = getActivityViewModel(CertificateListModel.class);

        CertificateArgumentViewModel certificateArgumentViewModel =
                getActivityViewModel(CertificateArgumentViewModel.class);
        model.setCertificate(certificateArgumentViewModel.getEntity());
        return model;
    }

    public AddCertificateViewModel getAddPictureViewModel() {
        return getActivityViewModel(AddCertificateViewModel.class);
    }
}
