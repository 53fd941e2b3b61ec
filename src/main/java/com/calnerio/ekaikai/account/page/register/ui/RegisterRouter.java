/*
 * Routes navigation for the register page through the base PageRouter's navigator. Plain pages are
 * shown with optional transfer params, and the protocol page is added as a cover page.
 */
package com.calnerio.ekaikai.account.page.register.ui;

import com.calnerio.ekaikai.account.page.login.LoginPage;
import com.calnerio.ekaikai.account.page.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

public class RegisterRouter extends PageRouter<LoginPage> {
	@Override
	public boolean handleBackPressed() {
		return super.handleBackPressed();
	}

	public void showPage(Class pageClass, PageTransferParams pageTransferPram) {
		getNavigator().showPage(pageClass, pageTransferPram);
	}

	public void showPage(Class pageClass) {
		showPage(pageClass, null);
	}

	/**
	 * Shows the page first and clears the back stack afterwards, and only when clearBackTask is
	 * true.
	 */
	public void showPage(Class pageClass, boolean clearBackTask) {
		showPage(pageClass);
		if (clearBackTask)
			getNavigator().clearBackStack();
	}

	public void toProtocolPage(PageTransferParams pageTransferPram) {
		getNavigator().addCoverPage(ProtocolPage.class, pageTransferPram);
	}
}
