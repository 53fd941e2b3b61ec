package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import android.arch.lifecycle.n;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

public class EnterPriseDetailViewModel extends PageViewModel {
    public n<EnterPriseInfo.CompanyInfo> selectedEnterPrise;


    public EnterPriseDetailViewModel() {
        selectedEnterPrise = new n<>();
    }

    public void backToPreView() {
        ((EnterPriseDetailController) getPageRouter()).backToPreView();
    }
}
