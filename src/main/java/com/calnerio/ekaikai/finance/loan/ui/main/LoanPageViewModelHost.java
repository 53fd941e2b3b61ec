/*
 * Wraps the generic hub so the loan fragment can fetch its LoanPageViewModel by type.
 */
package com.calnerio.ekaikai.finance.loan.ui.main;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class LoanPageViewModelHost extends BasePageFragment.ViewModelHub {
    public LoanPageViewModel getLoanPageViewModel() {
        return getViewModel(LoanPageViewModel.class);
    }
}
