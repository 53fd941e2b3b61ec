/*
 * Takes the type picked in the list, writes it into the shared type LiveData and then routes to
 * the add-certificate page. The write comes before the navigation call, so the value is already
 * set when the next page is shown.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class MyCertificateTypesModel extends PageViewModel implements FunctionHandler {
    /**
     * MyCertificateTypesModelFactory sets this to CertificateArgumentViewModel's LiveData, and
     * openFunction needs it to be set.
     */
    private MutableLiveData<CertificateItem> type;

    public MutableLiveData<CertificateItem> getType() {
        return type;
    }

    public void setType(MutableLiveData<CertificateItem> type) {
        this.type = type;
    }

    public void toAddPage() {
        ((MyCertificateTypesNavigator) getPageRouter()).toAddPage();
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    public static final String TO_ADD_PAGE = "to_add_page";

    @Override
    public boolean openFunction(String feature, Object data) {
        // Unknown features pass through the switch with nothing done, and the method returns false
        // in every case.
        switch (feature) {
            case TO_ADD_PAGE:
                // LiveData.setValue must run on the main thread, and the row click listener that
                // leads here runs there.
                type.setValue((CertificateItem) data);
                toAddPage();
                break;
        }
        return false;
    }
}
