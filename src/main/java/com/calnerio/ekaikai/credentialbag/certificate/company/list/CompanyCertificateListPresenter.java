/*
 * Routes the list page either to the type chooser for a new certificate or to the detail page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.company.detail.CompanyCertificateDetailFragment;
import com.calnerio.ekaikai.credentialbag.certificate.company.types.CompanyCertificateTypesFragment;

public class CompanyCertificateListPresenter extends PageRouter<CompanyCertificateListFragment> {
    public void nextPage() {
        getDirector().showPage(CompanyCertificateTypesFragment.class, null);
    }

    /**
     * No parameters are passed. The detail page reads its entity from CertificateArgumentViewModel
     * through its provider.
     */
    public void toDetailPage(){
        getDirector().showPage(CompanyCertificateDetailFragment.class, null);
    }
}
