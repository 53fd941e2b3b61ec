/*
 * Gives the binding page its view model, obtained with getActivityViewModel for
 * PageBingDingViewModel.
 */
package com.calnerio.ekaikai.account.page.binding;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageBingDingViewModelHolder extends ViewPage.ViewModelHub {

    protected PageBingDingViewModel createViewModel() {
        return getActivityViewModel(PageBingDingViewModel.class);
    }
}
