/*
 * Both methods open PageIdCardUpLoad: toModifyPage passes the current record for editing, and
 * toPersonPage opens it with no parameters for a new entry.
 */
package com.calnerio.ekaikai.auth.ui.persondetail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;

public class PersonDetailRouter extends PageRouter<PagePersonDetail> {


    public void toModifyPage(PersonAuthResponse model) {
        PageTransferParams params = new PageTransferParams();
        // The record, which may be null, goes into the arguments under "personInfo".
        params.pageParams.putSerializable("personInfo", model);
        getNavigator().showPage(PageIdCardUpLoad.class, params);
    }

    public void toPersonPage() {
        getNavigator().showPage(PageIdCardUpLoad.class, null);
    }

}
