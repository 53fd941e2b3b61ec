/*
 * Router for the settings page. toLogin switches to LoginActivity and then empties the back stack,
 * and back handling defers to PageRouter.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import com.calnerio.ekaikai.account.login.LoginActivity;
import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.app.baac.CutParams;
import com.calnerio.ekaikai.app.baac.PageRouter;

/**
 * 个人设置首页
 */
public class SettingsPresenter extends PageRouter<LoginPage> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    /**
     * clearBackStack runs after cutTo has requested LoginActivity.
     */
    public void toLogin(){
        getDirector().cutTo(LoginActivity.class, new CutParams(true, true));
        getDirector().clearBackStack();
    }

}
