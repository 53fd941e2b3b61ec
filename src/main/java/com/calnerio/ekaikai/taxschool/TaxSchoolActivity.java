/*
 * Hosts the tax school pages in a ViewPageActivity whose first fragment is a new FindPage.
 */
package com.calnerio.ekaikai.taxschool;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.taxschool.navigation.FindPage;

public class TaxSchoolActivity extends ViewPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new FindPage();
    }
}
