/*
 * Supplies RegisterPage with its RegisterViewModel, obtained from the hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.account.page.register.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class RegisterViewModelProvider extends ViewPage.ViewModelHub {
	protected RegisterViewModel getRegisterViewModel() {
		return getActivityViewModel(RegisterViewModel.class);
	}
}
