/*
 * Forwards a back request to the page router, which must be a WebViewPresenter.
 */
package com.calnerio.ekaikai.taxschool.webview;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class WebViewModel extends PageViewModel {

    public void backPage() {
        ((WebViewPresenter) getPageRouter()).backTopreView();
    }
}
