/*
 * Routes CompanyInfoFragment's navigation; toSuccessPage shows CertificateSuccessFragment and then
 * clears the back stack, so back does not return to the form.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.success.CertificateSuccessFragment;

public class CompanyInfoPresenter extends PageRouter<CompanyInfoFragment> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toSuccessPage() {
        getDirector().showPage(CertificateSuccessFragment.class, null);
        getDirector().clearBackStack();
    }
}
