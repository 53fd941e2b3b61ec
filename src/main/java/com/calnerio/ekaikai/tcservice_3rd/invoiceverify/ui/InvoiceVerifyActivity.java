/*
 * Hosts the invoice verification screens. The inherited ViewPageActivity setup runs unchanged, and
 * createFirstFragment returns a new InvoiceVerifyListPage on each call.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.list.InvoiceVerifyListPage;

public class InvoiceVerifyActivity extends ViewPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFirstFragment() {
        return new InvoiceVerifyListPage();
    }
}
