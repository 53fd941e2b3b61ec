/*
 * Routes out of the certificate list: toAddPage opens the certificate-type picker and toDetailPage
 * opens the detail page, each through the director with no arguments.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

import com.calnerio.ekaikai.credentialbag.certificate.mine.detail.CertificateDetailFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types.MyCertificateTypesFragment;

public class CertificateListNavigator extends ListNavigator {

    public void toAddPage() {
        getDirector().showPage(MyCertificateTypesFragment.class, null);
    }

    public void toDetailPage() {
        getDirector().showPage(CertificateDetailFragment.class, null);
    }
}
