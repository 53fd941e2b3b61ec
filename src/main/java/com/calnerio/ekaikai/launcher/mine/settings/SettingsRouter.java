/*
 * Router for the settings page that cuts to the WeChat entry activity as the login scene and
 * clears the back stack.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;

/**
 * Typed to LoginPage, although toLogin navigates to WXEntryActivity.
 */
public class SettingsRouter extends PageRouter<LoginPage> {

    @Override
    public boolean handleBackPressed() {
        // Adds nothing to the base back handling.
        return super.handleBackPressed();
    }

    public void toLogin() {
        getNavigator().cutTo(WXEntryActivity.class, new SceneParams(true, true));
        getNavigator().clearBackStack();
    }

}
