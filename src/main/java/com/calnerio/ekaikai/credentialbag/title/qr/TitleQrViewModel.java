/*
 * Holds the title LiveData handed in by the page state, which is null until setTitle runs, and
 * forwards the detail-page request to the page router cast to the QR presenter.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class TitleQrViewModel extends PageViewModel {

    private MutableLiveData<InvoiceTitleEntity> title;

    public MutableLiveData<InvoiceTitleEntity> getTitle() {
        return title;
    }

    public void setTitle(MutableLiveData<InvoiceTitleEntity> title){
        this.title = title;
    }

    public void toDetailPage() {
        ((TitleQrPresenter)getPageRouter()).toDetailPage();
    }
}
