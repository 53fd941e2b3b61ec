/*
 * Holds the invoice under verification as observable page state, so observers are notified of each
 * new value set or posted.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

public class InvoiceVerifyArgumentModel extends PageViewModel{

    public MutableLiveData<InvoiceData> invoice = new MutableLiveData<>();
}
