/*
 * Hosts the personal info screen: the base page activity starts with an InfoPage as its first
 * fragment.
 */
package com.calnerio.ekaikai.account.info;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.info.ui.InfoPage;
import com.calnerio.ekaikai.app.baac.BasePageActivity;

public final class InfoActivity extends BasePageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new InfoPage();
    }
}
