/*
 * Hands the settings page its SettingsViewModel through the base hub's obtainViewModel, without
 * any custom factory.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

/**
 * 个人设置的ViewModel工厂
 */
public class SettingsViewModelHolder extends BasePageFragment.ViewModelHub {
    SettingsViewModel getViewModel() {
        return obtainViewModel(SettingsViewModel.class);
    }
}
