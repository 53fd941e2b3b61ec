/*
 * Navigation for the add-person flow: toSuccessPage shows CertificateSuccessFragment and then
 * clears the back stack, while back presses are left to PageRouter.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.success.CertificateSuccessFragment;

public class AddPersonRouter extends PageRouter<IdCardFragment>{

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toSuccessPage(){
        getDirector().showPage(CertificateSuccessFragment.class, null);
        getDirector().clearBackStack();
    }
}
