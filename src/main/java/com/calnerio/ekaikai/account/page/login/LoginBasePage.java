/*
 * Gives login pages one accessor that fetches LoginViewModel through getActivityViewModel, using
 * its class as the key.
 */
package com.calnerio.ekaikai.account.page.login;

import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * 登录模块内共用ViewModel
 */

public class LoginBasePage extends ViewPage.ViewModelHub {

    protected LoginViewModel getLoginViewModel() {
        return getActivityViewModel(LoginViewModel.class);
    }
}
