/*
 * Routes from the type picker to the add-certificate page with no arguments; the picked type
 * travels through the shared type LiveData.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.PageAddCompanyCertificate;

public class CompanyCertificateTypesNavigator extends PageRouter<PageCompanyCertificateTypes> {

    public void nextPage(){
        getNavigator().showPage(PageAddCompanyCertificate.class, null);
    }
}
