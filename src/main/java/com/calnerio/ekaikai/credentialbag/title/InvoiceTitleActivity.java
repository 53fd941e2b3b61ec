package com.calnerio.ekaikai.credentialbag.title;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.credentialbag.title.add.PageAddInvoiceTitle;
import com.calnerio.ekaikai.credentialbag.title.list.PageInvoiceTitleList;

public class InvoiceTitleActivity extends ViewPageActivity {


    /**
     * A title handed on under "titleBean" (one parsed from a scan) opens the add page prefilled
     * with it; otherwise the page stack opens on the invoice title list.
     */
    @Override
    protected Fragment createFirstFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("titleBean") != null) {
            PageAddInvoiceTitle page = new PageAddInvoiceTitle();
            page.setArguments(extras);
            return page;
        }
        return new PageInvoiceTitleList() ;
    }

}
