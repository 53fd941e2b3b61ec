/*
 * View model hub for the splash page that returns its SplashViewModel by asking the base hub for
 * that class.
 */
package com.calnerio.ekaikai.splashpage.page;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class SplashViewModelProvider extends BasePageFragment.ViewModelHub {

    SplashViewModel getViewModel()  {
        return getViewModel(SplashViewModel.class);
    }

}
