/*
 * View model hub for UserInfoPage with a typed getter for its view model.
 */
package com.calnerio.ekaikai.launcher.mine.user.info;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class UserInfoViewModelProvider extends BasePageFragment.ViewModelHub {

    EKKUserInfoViewModel getViewModel() {
        return getViewModel(EKKUserInfoViewModel.class);
    }
}
