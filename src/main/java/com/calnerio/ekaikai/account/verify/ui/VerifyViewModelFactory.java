/*
 * Supplies VerifyPage with a VerifyViewModel obtained through the base hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.account.verify.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class VerifyViewModelFactory extends BasePageFragment.ViewModelHub {
    protected VerifyViewModel createViewModel() {
        return getActivityViewModel(VerifyViewModel.class);
    }
}
