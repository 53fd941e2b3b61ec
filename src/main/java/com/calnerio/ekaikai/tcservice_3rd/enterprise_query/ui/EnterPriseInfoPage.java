/*
 * Returns the info view model after pointing the argument view model's selected-company field at
 * the info view model's LiveData, so both share one object.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.viewmodel.EnterPriseArgumentViewModel;

public class EnterPriseInfoPage extends ViewPage.ViewModelHub {

    public EnterPriseInfoViewModel getEnterPriseInfoViewModel() {
        EnterPriseInfoViewModel enterPriseInfoViewModel =
                getActivityViewModel(EnterPriseInfoViewModel.class);
        EnterPriseArgumentViewModel argumentViewModel =
                getActivityViewModel(EnterPriseArgumentViewModel.class);
        // This replaces the field's LiveData object instead of setting a value, so observers
        // already attached to the old object keep watching that old object.
        argumentViewModel.selectedEnterPrise = enterPriseInfoViewModel.selectEnterprise;
        return enterPriseInfoViewModel;
    }

}
