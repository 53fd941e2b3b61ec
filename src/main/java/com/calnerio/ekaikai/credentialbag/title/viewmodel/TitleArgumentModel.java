/*
 * Activity-scoped holder of the selected invoice title. The constructor creates an empty LiveData,
 * so getTitle starts non-null, and the QR page state shares this same LiveData with its view
 * model.
 */
package com.calnerio.ekaikai.credentialbag.title.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class TitleArgumentModel extends ViewModel {

    private MutableLiveData<InvoiceTitleEntity> title;

    public MutableLiveData<InvoiceTitleEntity> getTitle() {
        return title;
    }

    public void setTitle(MutableLiveData<InvoiceTitleEntity> title){
        this.title = title;
    }

    public TitleArgumentModel(){
        this.title = new MutableLiveData<>();
    }
}
