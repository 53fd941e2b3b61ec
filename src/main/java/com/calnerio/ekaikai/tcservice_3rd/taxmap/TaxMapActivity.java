/*
 * Activity whose first page is a TaxMapListFragment, supplied by overriding the base class's
 * createFirstFragment method.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list.TaxMapListFragment;

public class TaxMapActivity extends BasePageActivity {
    @Override
    protected Fragment createFirstFragment() {
        // Each call builds a fresh fragment instance rather than returning a stored one.
        return new TaxMapListFragment();
    }
}
