/*
 * Gives the company list page its view model through the base provider's getActivityViewModel
 * lookup.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * The approve page model provider.
 */

public class PageCompanyAuthListModelProvider
        extends ViewPage.ModelProvider
{
    public PageCompanyAuthListViewModel getPageApprovesListViewModel() {
        return getActivityViewModel(PageCompanyAuthListViewModel.class);
    }
}
