/*
 * Hub for MineFragment that returns its MineViewModel by class through the base getViewModel
 * lookup.
 */
package com.calnerio.ekaikai.launcher.mine;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class MineViewModelHolder extends BasePageFragment.ViewModelHub {

    MineViewModel getViewModel() {
        return getViewModel(MineViewModel.class);
    }
}
