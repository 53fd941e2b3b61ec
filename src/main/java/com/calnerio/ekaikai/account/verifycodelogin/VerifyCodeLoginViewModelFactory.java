/*
 * Supplies the page's VerifyCodeLoginViewModel through the hub's getActivityViewModel, for the
 * page to call after casting its hub.
 */
package com.calnerio.ekaikai.account.verifycodelogin;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class VerifyCodeLoginViewModelFactory extends BasePageFragment.ViewModelHub {


    protected VerifyCodeLoginViewModel createViewModel() {
        return getActivityViewModel(VerifyCodeLoginViewModel.class);
    }
}
