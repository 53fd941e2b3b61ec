/*
 * Provides the list page's view model at activity scope, so pages in the same activity share one
 * instance.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class PersonAuthListViewModelProvider extends BasePageFragment.ViewModelHub {

    public PagePersonAuthListViewModel getPageApprovesListViewModel() {
        // Activity scope means repeated calls within one activity return the same view model.
        return this.getActivityViewModel(PagePersonAuthListViewModel.class);
    }

}
