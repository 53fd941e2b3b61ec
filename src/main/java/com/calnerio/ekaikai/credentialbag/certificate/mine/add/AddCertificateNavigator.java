/*
 * Routes from the add flow to CertificateListFragment. toListPage shows that page first, then
 * calls clearBackStack on the same director.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateListFragment;

public class AddCertificateNavigator extends PageRouter<CertificateListFragment> {

    /**
     * 跳到证件列表界面
     */
    public void toListPage() {
        getDirector().showPage(CertificateListFragment.class, null);
        getDirector().clearBackStack();
    }
}
