/*
 * Routes to the company credential list: shows that page with no arguments, then clears the back
 * stack so Back doesn't return here.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.CompanyCertificateListFragment;

public class CompanyCertificateNavigator extends PageRouter<CompanyCertificateListFragment> {
    public void toListPage() {
        getDirector().showPage(CompanyCertificateListFragment.class, null);
        getDirector().clearBackStack();
    }
}
