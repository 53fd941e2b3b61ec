/*
 * Builds the page model for the add and modify credential pages. It copies the certificate type
 * and the entity from the CertificateArgumentViewModel onto AddCompanyCertificateModel, so the
 * fragment reads both from a single object.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.certificate.viewmodel.CertificateArgumentViewModel;

public class AddCompanyCertificateProvider extends BasePageFragment.ViewModelHub {
    AddCompanyCertificateModel createModel() {
        AddCompanyCertificateModel model = getActivityViewModel(AddCompanyCertificateModel.class);
        CertificateArgumentViewModel argument = getActivityViewModel(CertificateArgumentViewModel.class);
        model.setType(argument.getCertificateType());
        model.setEntity(argument.getEntity());
        return model;
    }
}
