/*
 * Takes the add page back to the list: it shows PageCertificateList with no arguments, then clears
 * the back stack. AddCertificateViewModel casts its router to this type.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;

public class CertificateListNavigator extends PageRouter<PageCertificateList> {

    public void toListPage() {
        getNavigator().showPage(PageCertificateList.class, null);
        getNavigator().clearBackStack();
    }
}
