package com.calnerio.ekaikai.credentialbag.title;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;
import com.calnerio.ekaikai.credentialbag.title.list.ListFragment;

public class InvoiceTitleActivity extends BasePageActivity {


    /**
     * The page stack opens on the invoice title list.
     */
    @Override
    protected Fragment createFirstFragment() {
        return new ListFragment() ;
    }

}
