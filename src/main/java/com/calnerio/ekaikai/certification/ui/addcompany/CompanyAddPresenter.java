/*
 * Router for the company-add page: back presses go to the base router, and success shows the
 * apply-success page and then clears the back stack.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.ui.success.PageApplySuccess;

public class CompanyAddPresenter extends PageRouter<PageCompanyAdd> {


  @Override
  public boolean handleBackPressed() {
    return super.handleBackPressed();
  }

  public void toSuccessPage() {
    getNavigator().showPage(PageApplySuccess.class, null);
    getNavigator().clearBackStack();
  }
}
