/*
 * Gives the list fragment its view model by asking the hub's getActivityViewModel for
 * PageCompanyAuthListViewModel.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class PageCompanyAuthListModels
    extends BasePageFragment.ViewModelHub {
    public PageCompanyAuthListViewModel getPageApprovesListViewModel() {
        return getActivityViewModel(PageCompanyAuthListViewModel.class);
    }
}
