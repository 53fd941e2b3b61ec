/*
 * Routes from the company certificate list to the type picker (nextPage) or to the detail page
 * (toDetailPage), passing no arguments; data for the next page travels through shared view models
 * instead.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.company.detail.PageCompanyCertificateDetail;
import com.calnerio.ekaikai.credentialbag.certificate.company.types.PageCompanyCertificateTypes;

public class CompanyCertificateListNavigator extends PageRouter<PageCompanyCertificateList> {

    public void nextPage(){
        getNavigator().showPage(PageCompanyCertificateTypes.class, null);
    }

    public void toDetailPage() {
        getNavigator().showPage(PageCompanyCertificateDetail.class, null);
    }


}
