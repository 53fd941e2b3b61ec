/*
 * Gives the person-auth list page typed access to PagePersonAuthListViewModel through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PagePersonAuthModels extends ViewPage.ViewModelHub {
	public PagePersonAuthListViewModel getPageApprovesListViewModel() {
		return getActivityViewModel(PagePersonAuthListViewModel.class);
	}
}
