/*
 * Typed access to the detail page's view model through the shared view model hub.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.detail;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class RecommendCodeDetailViewModelProvider extends ViewPage.ViewModelHub {

    public RecommendCodeDetailViewModel getViewModel() {
        return getViewModel(RecommendCodeDetailViewModel.class);
    }
}
