package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.PagePageAddCertificate;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;

public class PhotoViewNavigator extends PageRouter<PagePageAddCertificate> {

    /**
     * Opens the certificate list with no arguments.
     */
    public void nextPage() {
        getNavigator().showPage(PageCertificateList.class, null);
    }

    /**
     * Back, and a tap on the photo, return to the page the photo was opened from.
     */
    @Override
    public boolean handleBackPressed() {
        return getNavigator().backPage(null);
    }
}
