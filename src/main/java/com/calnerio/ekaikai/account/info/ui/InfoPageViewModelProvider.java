/*
 * Supplies the activity-scoped InfoPageViewModel, and InfoPage casts its view model hub to this
 * type.
 */
package com.calnerio.ekaikai.account.info.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class InfoPageViewModelProvider extends BasePageFragment.ViewModelHub {
    protected InfoPageViewModel getViewModel() {
        return getActivityViewModel(InfoPageViewModel.class);
    }
}
