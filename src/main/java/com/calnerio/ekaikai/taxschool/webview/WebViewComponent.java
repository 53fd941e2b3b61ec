/*
 * Gives WebViewPage its WebViewModel, looked up through the inherited getActivityViewModel.
 */
package com.calnerio.ekaikai.taxschool.webview;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class WebViewComponent extends ViewPage.ViewModelHub {

    public WebViewModel getWebViewModel() {
        return getActivityViewModel(WebViewModel.class);
    }
}
