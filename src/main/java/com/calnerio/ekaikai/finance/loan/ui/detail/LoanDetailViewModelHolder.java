/*
 * Supplies the detail page's view model. On each call it also points LoanArgumentViewModel.product
 * at the same loanProduct LiveData, so both view models share one product value.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class LoanDetailViewModelHolder extends ViewPage.ViewModelHub {
    public LoanDetailViewModel getLoanDetailViewModel() {
        final LoanDetailViewModel vm = getActivityViewModel(LoanDetailViewModel.class);
        getActivityViewModel(LoanArgumentViewModel.class).product = vm.loanProduct;

        return vm;
    }
}
