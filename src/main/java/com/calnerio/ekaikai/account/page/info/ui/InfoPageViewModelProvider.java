/*
 * Gives InfoPage its InfoPageViewModel, looked up by class through the hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.account.page.info.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class InfoPageViewModelProvider extends ViewPage.ViewModelHub {
	protected InfoPageViewModel getViewModel() {
		return getActivityViewModel(InfoPageViewModel.class);
	}
}
