/*
 * Routes the report page: back presses go to the base router unchanged, and openWebPage puts the
 * given url under WebViewFragment's url key and adds that fragment as a cover page.
 */
package com.calnerio.ekaikai.taxschool.report;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewFragment;

public class ReportPresenter extends PageRouter<Object> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String url) {
        TransferParams params = new TransferParams();
        params.pageParams.putString(WebViewFragment.WEB_PAGE_URL, url);
        getDirector().addCoverPage(WebViewFragment.class, params);
    }
}
