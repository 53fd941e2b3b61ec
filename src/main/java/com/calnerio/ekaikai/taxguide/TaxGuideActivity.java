/*
 * Tax guide page activity that gives the base page activity a TaxGuideListFragment as its first
 * fragment.
 */
package com.calnerio.ekaikai.taxguide;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;
import com.calnerio.ekaikai.taxguide.ui.TaxGuideListFragment;

public class TaxGuideActivity extends BasePageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new TaxGuideListFragment();
    }
}
