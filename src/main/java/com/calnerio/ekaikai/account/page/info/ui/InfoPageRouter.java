/*
 * Sends page navigation to the base router's navigator. Its overloads either default the transfer
 * params to null or clear the back stack afterwards.
 */
package com.calnerio.ekaikai.account.page.info.ui;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

public class InfoPageRouter extends PageRouter<LoginPage> {

	@Override
	public boolean handleBackPressed() {
		return super.handleBackPressed();
	}

	public void showPage(Class pageCls, PageTransferParams transferParams) {
		getNavigator().showPage(pageCls, transferParams);
	}

	public void showPage(Class pageCls) {
		showPage(pageCls, null);
	}

	public void showPage(Class pageCls, boolean clearBackStack) {
		showPage(pageCls);
		// The back stack is cleared only after showPage has requested the new page.
		if (clearBackStack) {
			getNavigator().clearBackStack();
		}
	}
}
