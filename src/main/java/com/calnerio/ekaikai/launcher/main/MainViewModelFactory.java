/*
 * Gives MainFragment its MainViewModel, fetched from the base hub by class.
 */
package com.calnerio.ekaikai.launcher.main;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class MainViewModelFactory extends BasePageFragment.ViewModelHub {
    MainViewModel getViewModel() {
        return getViewModel(MainViewModel.class);
    }
}
