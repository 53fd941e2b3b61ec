/*
 * Navigates away from the splash page to the launcher or to the login entry activity, and does
 * nothing when no director is attached. The two moves differ only in the second CutParams flag.
 */
package com.calnerio.ekaikai.splashpage.page;

import com.calnerio.ekaikai.app.baac.CutParams;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.LauncherActivity;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;

public class SplashRouter extends PageRouter {

    public void toLauncher() {
        if (getDirector() == null)
            return;

        getDirector().cutTo(LauncherActivity.class, new CutParams(true, true));
    }

    public void toLogin() {
        if (getDirector() == null)
            return;

        getDirector().cutTo(WXEntryActivity.class, new CutParams(true, false));
    }
}
