/*
 * Typed access to the edit page's view model through the shared view model hub.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.edit;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class RecommendCodeEditViewModelProvider extends ViewPage.ViewModelHub {

    public RecommendCodeEditViewModel getViewModel() {
        return getViewModel(RecommendCodeEditViewModel.class);
    }
}
