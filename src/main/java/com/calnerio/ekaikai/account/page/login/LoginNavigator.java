/*
 * Routes the login module's page changes through the navigator inherited from PageRouter. Pages
 * opened with showPage can have the back stack cleared afterwards. The register and protocol
 * screens are opened with cutTo and carry their arguments in a SceneParams bundle. The
 * init-password and binding pages are always shown and then have the history cleared.
 */
package com.calnerio.ekaikai.account.page.login;

import com.calnerio.ekaikai.account.page.binding.PageBingDing;
import com.calnerio.ekaikai.account.page.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.page.register.RegisterActivity;
import com.calnerio.ekaikai.account.page.setting.SettingPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;

/**
 * 登录模块页面跳转统一处理类
 */
public class LoginNavigator extends PageRouter<LoginPage> {

    /**
     * Only delegates to the base behaviour; the login module adds no back-press handling of its
     * own.
     */
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void showPage(Class page, PageTransferParams pageTransferParams) {
        getNavigator().showPage(page, pageTransferParams);
    }

    public void showPage(Class page) {
        showPage(page, null);
    }

    /**
     * The page is shown first and the back stack is cleared only after that. Passing false behaves
     * exactly like showPage(page).
     */
    public void showPage(Class page, boolean isClearHistory) {
        showPage(page);
        if (isClearHistory) {
            getNavigator().clearBackStack();
        }
    }

    public void toRegisterPage(int businessCode) {
        // Both scene flags are passed as false. The business code travels in the scene bundle
        // under the key "business".
        SceneParams sceneParams = new SceneParams(false, false);
        sceneParams.sceneParams.putInt("business", businessCode);
        getNavigator().cutTo(RegisterActivity.class, sceneParams);
    }

    public void toProtocolPage(String title, String path) {
        SceneParams sceneParams = new SceneParams(false, false);
        sceneParams.sceneParams.putString("title", title);
        sceneParams.sceneParams.putString("path", path);
        getNavigator().cutTo(ProtocolActivity.class, sceneParams);
    }

    /**
     * Uses the same show-then-clear order as showPage(page, true), fixed to SettingPage with no
     * transfer params.
     */
    public void toInitPassPage() {
        getNavigator().showPage(SettingPage.class, null);
        getNavigator().clearBackStack();
    }

    public void toBingDingPage() {
        getNavigator().showPage(PageBingDing.class, null);
        getNavigator().clearBackStack();
    }
}
