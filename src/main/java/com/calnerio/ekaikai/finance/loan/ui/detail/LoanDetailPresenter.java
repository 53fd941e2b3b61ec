/*
 * Routes from the loan detail page to the apply page. toPageApply shows LoanApplyPostOrderFragment
 * with the given params and then clears the back stack, while back presses keep the base handling.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.finance.loan.ui.apply.LoanApplyPostOrderFragment;

public class LoanDetailPresenter extends PageRouter<LoanDetailFragment> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toPageApply(TransferParams pt) {
        getDirector().showPage(LoanApplyPostOrderFragment.class, pt);
        getDirector().clearBackStack();
    }
}
