/*
 * Gives the list page its TaxMapListModel through the hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class TaxMapListViewModelProvider extends BasePageFragment.ViewModelHub {
    public TaxMapListModel getTaxMapListModel() {
        return getActivityViewModel(TaxMapListModel.class);
    }
}
