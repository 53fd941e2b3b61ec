/*
 * Sends the certificate-types page on to the add-certificate page with no arguments, because the
 * chosen type travels in the shared LiveData instead.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.PagePageAddCertificate;

public class MyCertificateTypesNavigator extends PageRouter<PageMyCertificateTypes> {

    public void toAddPage() {
        getNavigator().showPage(PagePageAddCertificate.class, null);
    }
}
