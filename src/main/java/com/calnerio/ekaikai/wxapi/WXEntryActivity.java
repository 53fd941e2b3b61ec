/*
 * Hosts the login page as the first fragment and relays WeChat open SDK results to it. Each
 * incoming intent, both the one that creates the activity and any later one sent to the running
 * instance, goes to the app's shared IWXAPI, which calls back onReq or onResp on this object. A
 * successful authorization then reaches the LoginPage currently shown, through wxLogin with the
 * returned code.
 */
package com.calnerio.ekaikai.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 登录页的宿主;微信授权完成后也回到这里,把授权码交给登录页。
 */
public class WXEntryActivity extends ViewPageActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getIwxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent, so later reads see the WeChat
        // result rather than the launching intent.
        setIntent(intent);
        App.getInstance().getIwxApi().handleIntent(intent, this);
    }

    @Override
    protected Fragment createFirstFragment() {
        return new LoginPage();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Only an accepted authorization carrying the state LoginViewModel sent logs in; a refusal or
     * cancel leaves the login page as it is.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK
                && "ekk_wx_login".equals(((SendAuth.Resp) baseResp).state)) {
            Fragment page = getCurrentFragment();
            if (page instanceof LoginPage) {
                ((LoginPage) page).wxLogin(((SendAuth.Resp) baseResp).code);
            }
        }
    }
}
