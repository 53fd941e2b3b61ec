/*
 * Supplies a new InfoPage each time ViewPageActivity asks for its first fragment, hosting the
 * profile screen.
 */
package com.calnerio.ekaikai.account.page.info;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.page.info.ui.InfoPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;

public final class InfoActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new InfoPage();
    }
}
