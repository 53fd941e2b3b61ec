/*
 * Navigation targets for the loan detail page. The three page methods show the target page with
 * the given params and then clear the back stack. toAuthModel instead switches to the ID card info
 * activity with scene params.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.finance.loan.ui.apply.PageLoanPostOrder;
import com.calnerio.ekaikai.finance.loan.ui.auth.edit.PageEditIdCard;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.PageIdCardInfo;

public class LoanDetailRouter extends PageRouter<PageLoanDetail> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toPageApply(final PageTransferParams params) {
        getNavigator().showPage(PageLoanPostOrder.class, params);
        getNavigator().clearBackStack();
    }

    public void toAuthIdCard(final PageTransferParams params) {
        getNavigator().showPage(PageIdCardInfo.class, params);
        getNavigator().clearBackStack();
    }

    public void toIdCardDetail(final PageTransferParams params) {
        getNavigator().showPage(PageEditIdCard.class, params);
        getNavigator().clearBackStack();
    }

    /**
     * Unlike the methods above, this one leaves the back stack alone and takes SceneParams, which
     * carry the keys built by LoanDetailViewModel.createTransferParams.
     */
    public void toAuthModel(final SceneParams params) {
        getNavigator().cutTo(IdCardInfoActivity.class, params);
    }
}
