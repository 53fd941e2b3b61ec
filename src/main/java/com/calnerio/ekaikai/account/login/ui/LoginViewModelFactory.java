/*
 * Supplies LoginPage's LoginViewModel by asking the inherited getActivityViewModel for that class.
 */
package com.calnerio.ekaikai.account.login.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class LoginViewModelFactory extends BasePageFragment.ViewModelHub {
    protected LoginViewModel createViewModel(){
        return getActivityViewModel(LoginViewModel.class);
    }
}
