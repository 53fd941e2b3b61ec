/*
 * Provides the detail page's view model at activity scope, so other pages in the same activity can
 * get the same instance.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

/**
 * - 贷款主体认证信息详情重载viewmodelhub（个人认证）
 *
 */

public class PersonDetailViewModelProvider extends BasePageFragment.ViewModelHub {

    public PagePersonDetailViewModel getPagePersonDetailViewModel() {
        // Returns the activity-scoped PagePersonDetailViewModel, the same instance on each call
        // within one activity.
        return this.getActivityViewModel(PagePersonDetailViewModel.class);
    }

}
