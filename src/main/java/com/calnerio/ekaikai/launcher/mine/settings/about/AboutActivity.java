/*
 * Opens an AboutPage as the first fragment of a ViewPageActivity screen.
 */
package com.calnerio.ekaikai.launcher.mine.settings.about;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;

public class AboutActivity extends ViewPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new AboutPage();
    }
}
