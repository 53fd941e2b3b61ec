/*
 * Empty view model hub that RegisterPage builds as its hub.
 */
package com.calnerio.ekaikai.launcher.mine.user.register;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class RegisterViewModelProvider extends BasePageFragment.ViewModelHub {

}
