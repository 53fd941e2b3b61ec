/*
 * Gives the navigation fragment its SchoolNavigationModel through the hub's getViewModel lookup.
 */
package com.calnerio.ekaikai.taxschool.navigation;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class SchoolNavigationViewModelProvider extends BasePageFragment.ViewModelHub {

    SchoolNavigationModel getNavigationModel() {
        return getViewModel(SchoolNavigationModel.class);
    }
}
