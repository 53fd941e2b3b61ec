/*
 * Page router for the types page. nextPage shows AddCompanyCertificateFragment and passes null
 * arguments.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateFragment;

public class CompanyCertificateTypesPresenter extends CompanyCertificateTypesNavigator {

    public void nextPage() {
        getDirector().showPage(AddCompanyCertificateFragment.class, null);
    }
}
