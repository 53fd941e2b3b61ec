/*
 * Looks up, through getActivityViewModel, the capture page's PageIdCardInfoViewModel and the
 * DataTransferViewModel that its arguments are loaded into.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.idcard;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;

public class PageIdCardInfoViewModels extends ViewPage.ViewModelHub {

    public PageIdCardInfoViewModel getViewModel(){

        return getActivityViewModel(PageIdCardInfoViewModel.class);
    }

    public DataTransferViewModel getDataViewModel(){

        return getActivityViewModel(DataTransferViewModel.class);
    }

}
