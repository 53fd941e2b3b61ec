/*
 * Routes for the add page: back presses go to the base router, and toListPage shows ListFragment
 * with no arguments through the director.
 */
package com.calnerio.ekaikai.credentialbag.title.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateListFragment;
import com.calnerio.ekaikai.credentialbag.title.list.ListFragment;

public class AddInvoiceTitleRouter extends PageRouter<CertificateListFragment> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toListPage(){getDirector().showPage(ListFragment.class,null);}
}
