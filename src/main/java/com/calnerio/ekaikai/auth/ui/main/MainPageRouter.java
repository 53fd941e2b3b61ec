/*
 * Navigation for the main certification page: each method hands a target class and optional
 * parameters to the navigator from PageRouter. showPage opens in-page screens with
 * PageTransferParams. cutTo and cutToResult switch to activities with SceneParams, and cutToResult
 * also passes a request code that comes back to MainPage.onActivityResult.
 */
package com.calnerio.ekaikai.auth.ui.main;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companyauth.PageCompanyAuthList;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.personauth.PagePersonAuthList;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.auth.ui.qualification.PagePersonalQua;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.ui.credit.CreditActivity;

/**
 * 认证页面路由
 */

public class MainPageRouter extends PageRouter<MainPage> {

    public void toPersonPage(){
        getNavigator().showPage(PageIdCardUpLoad.class, null);
    }

    public void toPersonPage(PageTransferParams params){
        getNavigator().showPage(PageIdCardUpLoad.class, params);
    }

    public void toCertificateCompanyPage(){
        getNavigator().showPage(PageCompanyAdd.class, null);
    }

    public void toCompanyDetailPage() {
        getNavigator().showPage(PageCompanyDetail.class,null);
    }

    public void toPersonDetailPage(PageTransferParams params){
        getNavigator().showPage(PagePersonDetail.class,params);
    }

    public void toPersonAuthListPage(){
        getNavigator().showPage(PagePersonAuthList.class,null);
    }

    public void toCompanyAuthListPage(){
        getNavigator().showPage(PageCompanyAuthList.class,null);
    }

    public void toPersonalQuaPage(PersonalQua personalQua) {
        PageTransferParams params = new PageTransferParams();
        // The qualification travels as a Serializable under the key personalQua, which the target
        // page must read under the same key.
        params.pageParams.putSerializable("personalQua", personalQua);
        getNavigator().showPage(PagePersonalQua.class, params);
    }
    public void toAuthPage(SceneParams params) {
        // Request code 100 makes MainPage re-query certification status on return.
        getNavigator().cutToResult(IdCardInfoActivity.class, params, 100);
    }

    public void toCollectCreditPage(){
        SceneParams p = new SceneParams(false, false);
        // CreditActivity is one target for both credit methods, told apart by the TYPE extra:
        // CREDIT_REPORT here, SHOW_REPORT_RESULT below.
        p.sceneParams.putString("TYPE", "CREDIT_REPORT");
        getNavigator().cutTo(CreditActivity.class, p);
    }

    public void toCreditShowPage(){
        SceneParams p = new SceneParams(false, false);
        p.sceneParams.putString("TYPE", "SHOW_REPORT_RESULT");
        getNavigator().cutTo(CreditActivity.class, p);
    }

    public void toAuthCompany(boolean toCompany) {
        SceneParams p = new SceneParams(false, false);
        p.sceneParams.putBoolean("toAuthCompany", toCompany);
        // Code 101 has no branch of its own in MainPage.onActivityResult, so only a RESULT_OK
        // return triggers a refresh there.
        getNavigator().cutToResult(AuthActivity.class, p, 101);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves the back press unhandled by this router.
        return false;
    }
}
