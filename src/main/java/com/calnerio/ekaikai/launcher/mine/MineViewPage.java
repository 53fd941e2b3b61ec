/*
 * Returns this hub's MineViewModel, typed for callers in this package.
 */
package com.calnerio.ekaikai.launcher.mine;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class MineViewPage extends ViewPage.ViewModelHub {
    MineViewModel getViewModel() {
        return getViewModel(MineViewModel.class);
    }
}
