/*
 * Opens PageIdCardUpLoad from the detail page in two ways: with the current record passed as a
 * serializable personInfo parameter for editing, or with no parameters at all.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.ui.addperson.PageIdCardUpLoad;

public class PersonDetailRouter extends PageRouter<PagePersonDetail> {

    public void toModifyPage(PersonAuthResponse info) {
        PageTransferParams pageTransferParams = new PageTransferParams();
        pageTransferParams.pageParams.putSerializable("personInfo", info);
        getNavigator().showPage(PageIdCardUpLoad.class, pageTransferParams);
    }

    public void toPersonPage() {
        // Null params mean the upload page receives no record.
        getNavigator().showPage(PageIdCardUpLoad.class, null);
    }
}
