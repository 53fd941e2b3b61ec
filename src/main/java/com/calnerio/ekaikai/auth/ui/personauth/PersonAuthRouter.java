/*
 * Navigation for the record list page: each method opens a page through the navigator. The detail
 * page receives the chosen record, and the add and company pages open with no parameters.
 */
package com.calnerio.ekaikai.auth.ui.personauth;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;

public class PersonAuthRouter extends PageRouter<PagePersonAuthList> {


    public void toCompanyDetailPage() {
        getNavigator().showPage(PageCompanyDetail.class, null);
    }

    public void toPersonDetailPage(PersonAuthResponse model) {
        PageTransferParams params = new PageTransferParams();
        // The record goes into the page arguments under the key "personInfo"; putSerializable
        // accepts it, so PersonAuthResponse is Serializable.
        params.pageParams.putSerializable("personInfo", model);
        getNavigator().showPage(PagePersonDetail.class, params);
    }

    public void toPersonAuthAddPage() {
        getNavigator().showPage(PageIdCardUpLoad.class, null);
    }

    public void toCompanyAuthAddPage() {
        getNavigator().showPage(PageCompanyAdd.class, null);
    }

}
