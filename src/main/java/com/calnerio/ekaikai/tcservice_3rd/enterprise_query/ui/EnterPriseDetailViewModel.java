/*
 * Holds the detail page's selected company as LiveData and passes backToPreView to the page
 * router, which must be an EnterPriseDetailController for the cast to succeed.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

public class EnterPriseDetailViewModel extends PageViewModel {
    public MutableLiveData<EnterPriseInfo.CompanyInfo> selectedEnterPrise;


    public EnterPriseDetailViewModel() {
        // EnterPriseDetailViewModelProvider replaces this instance with the shared one.
        selectedEnterPrise = new MutableLiveData<>();
    }

    public void backToPreView() {
        ((EnterPriseDetailController) getPageRouter()).backToPreView();
    }
}
