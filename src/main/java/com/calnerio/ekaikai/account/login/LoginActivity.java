/*
 * Hosts the login flow by returning a new LoginPage from createFirstFragment to BasePageActivity.
 */
package com.calnerio.ekaikai.account.login;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.app.baac.BasePageActivity;

public final class LoginActivity extends BasePageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new LoginPage();
    }
}
