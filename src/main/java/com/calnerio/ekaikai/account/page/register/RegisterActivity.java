/*
 * Hosts the register / reset-password screen; the activity's only job is to supply a new
 * RegisterPage as its first fragment.
 */
package com.calnerio.ekaikai.account.page.register;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.page.register.ui.RegisterPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;

public final class RegisterActivity extends ViewPageActivity {

	@Override
	protected Fragment createFirstFragment() {
		return new RegisterPage();
	}
}
