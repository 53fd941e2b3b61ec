/*
 * Sends the certificate page to the person, company and qualification pages by passing a page
 * class and optional transfer parameters to the navigator inherited from PageRouter. Most routes
 * pass no parameters. The person-detail route and one id-card route forward parameters built by
 * the caller. The qualification route builds its own parameters under the key "personalQua". Back
 * presses are left to the page itself.
 */
package com.calnerio.ekaikai.certification.ui.main;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companyauth.PageCompanyAuthList;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.personauth.PagePersonAuthList;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.auth.ui.qualification.PagePersonalQua;

public class CertificateNavigator extends PageRouter<PageCertificate> {
    @Override
    public boolean handleBackPressed() {
        // Reports the back press as not handled here; PageCertificate finishes the activity in its
        // own handleBackPressed.
        return false;
    }

    public void toPersonPage() {
     getNavigator().showPage(PageIdCardUpLoad.class,null);
    }

    public void toPersonPage(PageTransferParams params) {
        getNavigator().showPage(PageIdCardUpLoad.class,params);
    }

    public void toCertificateCompanyPage() {
        getNavigator().showPage(PageCompanyAdd.class,null);
    }

    public void toCompanyDetailPage() {
        getNavigator().showPage(PageCompanyDetail.class,null);
    }

    public void toPersonDetailPage(PageTransferParams params) {
        getNavigator().showPage(PagePersonDetail.class,params);
    }

    public void toPersonAuthListPage() {
        getNavigator().showPage(PagePersonAuthList.class,null);
    }

    public void toCompanyAuthListPage() {
        getNavigator().showPage(PageCompanyAuthList.class,null);
    }

    /**
     * The argument may be null, as the certificate page passes when its qualification row is
     * tapped.
     */
    public void toPersonalQuaPage(PersonalQua qua) {
        PageTransferParams params = new PageTransferParams();
        // The key is set even when qua is null, so the target page must read "personalQua" and
        // expect a missing value.
        params.pageParams.putSerializable("personalQua",qua);
        getNavigator().showPage(PagePersonalQua.class,params);
    }

}
