/*
 * Routes from the certificate list to the type picker used for adding and to the detail page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.detail.PageCertificateDetail;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types.PageMyCertificateTypes;

public class ListNavigator extends PageRouter<PageCertificateList> {

    public void toAddPage(){
        getNavigator().showPage(PageMyCertificateTypes.class, null);
    }
    public void toDetailPage(){
        // No parameters are passed; the detail page reads the selected certificate from its view
        // model.
        getNavigator().showPage(PageCertificateDetail.class, null);
    }
}
