/*
 * Gives the loan page typed access to its LoanPageViewModel through the view-model hub.
 */
package com.calnerio.ekaikai.finance.loan.ui.main;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class LoanPageHolder extends ViewPage.ViewModelHub {
    public LoanPageViewModel getLoanPageViewModel() {
        return getViewModel(LoanPageViewModel.class);
    }
}
