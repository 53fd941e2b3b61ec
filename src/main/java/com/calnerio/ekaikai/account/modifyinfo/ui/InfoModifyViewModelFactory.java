/*
 * Hub that hands InfoModifyPage its InfoModifyViewModel, fetched by class through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.account.modifyinfo.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class InfoModifyViewModelFactory extends BasePageFragment.ViewModelHub {
    protected InfoModifyViewModel createViewModel() {
        return getActivityViewModel(InfoModifyViewModel.class);
    }
}
