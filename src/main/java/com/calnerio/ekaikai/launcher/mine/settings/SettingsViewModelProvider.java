/*
 * Typed, package-private access to the settings view model through the shared view model hub.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class SettingsViewModelProvider extends ViewPage.ViewModelHub {

    SettingsViewModel getViewModel() {
        return getViewModel(SettingsViewModel.class);
    }
}
