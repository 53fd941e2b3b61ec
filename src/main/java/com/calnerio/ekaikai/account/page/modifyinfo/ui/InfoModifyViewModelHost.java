/*
 * Supplies InfoModifyPage's view model through getActivityViewModel; the page calls it right after
 * its view is bound.
 */
package com.calnerio.ekaikai.account.page.modifyinfo.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * 提供信息修改页的ViewModel
 */
public class InfoModifyViewModelHost extends ViewPage.ViewModelHub {
    protected InfoModifyViewModel createViewModel() {
        return getActivityViewModel(InfoModifyViewModel.class);
    }
}
