/*
 * Supplies the post-order page's view model after replacing its productInfo with the product held
 * by LoanArgumentViewModel, so both view models share one live data reference for the chosen
 * product.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.LoanArgumentViewModel;

public class PageLoanPostOrderDependencies extends ViewPage.ViewModelHub {

    public PageLoanPostOrderViewModel getPageLoanPostOrderViewModel() {
        PageLoanPostOrderViewModel viewModel = getViewModel(PageLoanPostOrderViewModel.class);
        LoanArgumentViewModel argumentViewModel = getViewModel(LoanArgumentViewModel.class);
        viewModel.productInfo = argumentViewModel.product;
        return viewModel;
    }
}
