/*
 * Receives taps from the type list. openFunction with TO_ADD_PAGE stores the picked
 * CertificateItem in the injected type LiveData and only then routes to the add page, so that page
 * finds the choice already set. Other function names do nothing, and the result is always false.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class CompanyCertificateTypesModel extends PageViewModel implements FunctionHandler{
    public static final String TO_ADD_PAGE = "to_add_page";
    private MutableLiveData<CertificateItem> type;

    public MutableLiveData<CertificateItem> getType() {
        return type;
    }

    public void setType(MutableLiveData<CertificateItem> type) {
        this.type = type;
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    public void toAddPage() {
        ((CompanyCertificateTypesNavigator)getPageRouter()).nextPage();
    }

    @Override
    public boolean openFunction(String function, Object argument) {
        switch (function){
            case TO_ADD_PAGE:{
                type.setValue((CertificateItem) argument);
                toAddPage();
            }break;
        }
        return false;
    }
}
