/*
 * Routing for the photo page: nextPage asks the director to show CertificateListFragment and
 * passes null as its arguments.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateListFragment;

public class PhotoPageController extends PageRouter<AddCertificateFragment> {
    public PhotoPageController() {
    }

    public void nextPage() {
        getDirector().showPage(CertificateListFragment.class, null);
    }
}
