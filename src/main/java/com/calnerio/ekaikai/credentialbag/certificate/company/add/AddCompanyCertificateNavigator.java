/*
 * Routes the add page back to the company certificate list, showing the list and then clearing the
 * navigator's back stack.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.PageCompanyCertificateList;

public class AddCompanyCertificateNavigator extends PageRouter<PageCompanyCertificateList> {
    public void toListPage() {
        getNavigator().showPage(PageCompanyCertificateList.class, null);
        getNavigator().clearBackStack();
    }
}
