/*
 * Supplies SettingPage with its SettingPageViewModel through the hub's getActivityViewModel
 * lookup.
 */
package com.calnerio.ekaikai.account.page.setting;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class SettingPageViewModelFactory extends ViewPage.ViewModelHub {
    protected SettingPageViewModel createViewModel() {
        return getActivityViewModel(SettingPageViewModel.class);
    }
}
