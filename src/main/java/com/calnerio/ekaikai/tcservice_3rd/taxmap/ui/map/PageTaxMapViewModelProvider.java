/*
 * Gives the map page its PageTaxMapViewModel through the hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.map;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageTaxMapViewModelProvider extends ViewPage.ViewModelHub {
    public PageTaxMapViewModel getPageTaxMapViewModel() {
        return getActivityViewModel(PageTaxMapViewModel.class);
    }
}
