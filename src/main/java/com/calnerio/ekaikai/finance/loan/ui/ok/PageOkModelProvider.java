/*
 * Gives PageOk its view model. It looks up PageOkViewModel at activity scope, so the model is
 * shared with other pages in the same activity.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageOkModelProvider extends ViewPage.ViewModelHub {

    public PageOkViewModel getPageOkViewModel() {
        return getActivityViewModel(PageOkViewModel.class);
    }
}
