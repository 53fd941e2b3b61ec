/*
 * View model hub for LoginPage with a typed getter for its view model.
 */
package com.calnerio.ekaikai.launcher.mine.user.login;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class LoginViewModelProvider extends BasePageFragment.ViewModelHub {

    EKKLoginViewModel getViewModel() {
        return getViewModel(EKKLoginViewModel.class);
    }
}
