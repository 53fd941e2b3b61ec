/*
 * Gives PageShowIdCard its own view model and the DataTransferViewModel, both fetched through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.show;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;

public class PageShowIdCardViewModelProvider extends ViewPage.ViewModelHub {

    public PageShowIdCardViewModel getViewModel() {
        return getActivityViewModel(PageShowIdCardViewModel.class);
    }

    public DataTransferViewModel getTransferViewModel() {
        return getActivityViewModel(DataTransferViewModel.class);
    }
}
