/*
 * Page view model with one MutableLiveData for the chosen CompanyInfo. EnterPriseInfoPage replaces
 * this object with the info view model's own LiveData.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

public class EnterPriseArgumentViewModel extends PageViewModel {

    public MutableLiveData<EnterPriseInfo.CompanyInfo> selectedEnterPrise = new MutableLiveData<>();
}
