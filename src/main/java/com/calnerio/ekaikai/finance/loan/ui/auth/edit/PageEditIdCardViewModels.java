/*
 * Looks up, through getActivityViewModel, the edit page's own PageEditIdCardViewModel and the
 * DataTransferViewModel, which the ID card capture page fetches the same way.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.edit;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;

public class PageEditIdCardViewModels extends ViewPage.ViewModelHub {

    public PageEditIdCardViewModel getViewModel(){

        return getActivityViewModel(PageEditIdCardViewModel.class);
    }

    public DataTransferViewModel getTransferViewModel(){

        return getActivityViewModel(DataTransferViewModel.class);
    }
}
