/*
 * Hands the list page its view model from the activity scope, so the instance outlives the page's
 * view.
 */
package com.calnerio.ekaikai.auth.ui.companyauth;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageCompanyAuthListProvider extends ViewPage.ViewModelHub {

    public PageCompanyAuthListViewModel getPageApprovesListViewModel() {
        return getActivityViewModel(PageCompanyAuthListViewModel.class);
    }
}
