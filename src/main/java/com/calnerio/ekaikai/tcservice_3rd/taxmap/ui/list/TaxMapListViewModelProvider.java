package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class TaxMapListViewModelProvider extends ViewPage.ViewModelHub {
    /**
     * Activity-scoped, so pages in the same activity share one model.
     */
    public TaxMapListModel getTaxMapListModel() {
        return getActivityViewModel(TaxMapListModel.class);
    }
}
