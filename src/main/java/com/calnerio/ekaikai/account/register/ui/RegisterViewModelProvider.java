/*
 * Gives RegisterPage its RegisterViewModel through the hub's getActivityViewModel lookup.
 */
package com.calnerio.ekaikai.account.register.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class RegisterViewModelProvider extends BasePageFragment.ViewModelHub {
    protected RegisterViewModel createViewModel() {
        return getActivityViewModel(RegisterViewModel.class);
    }
}
