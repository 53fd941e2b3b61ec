/*
 * Hands loan apply pages their view models; the apply model has its product LiveData replaced by
 * the one held in LoanArgumentViewModel, so both pages read and write the same object.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class LoanApplyViewModelProvider extends BasePageFragment.ViewModelHub {
    public PageLoanApplyViewModel getPageLoanApplyViewModel(){
        PageLoanApplyViewModel model=getActivityViewModel(PageLoanApplyViewModel.class);
        model.productInfo=getViewModel(LoanArgumentViewModel.class).product;
        return model;
    }
    public PageLoanPostOrderViewModel getPageLoanPostOrderViewModel(){
        return getViewModel(PageLoanPostOrderViewModel.class);
    }
}
