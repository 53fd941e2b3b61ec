package com.calnerio.ekaikai.taxschool.webview;

import com.calnerio.ekaikai.app.baac.PageRouter;

/**
 * Navigation for WebViewPage: back presses use the default PageRouter handling, and backTopreView
 * asks the navigator for the previous page.
 */
public class WebViewPresenter extends PageRouter<WebViewPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void backTopreView() {
        getNavigator().backToPrePage();
    }
}
