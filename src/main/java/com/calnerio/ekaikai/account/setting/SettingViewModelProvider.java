/*
 * SettingPage casts its hub to this type to get SettingPageViewModel through getActivityViewModel.
 */
package com.calnerio.ekaikai.account.setting;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class SettingViewModelProvider extends BasePageFragment.ViewModelHub {
    protected SettingPageViewModel createViewModel()
    {
        return getActivityViewModel(SettingPageViewModel.class);
    }
}
