/*
 * Opens a URL in a WebViewPage laid over the report page, passing the URL in the page params under
 * the key url.
 */
package com.calnerio.ekaikai.taxschool.report;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewPage;

public class ReportPageHandler extends PageRouter<ReportPage> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String currUrl){
        PageTransferParams param = new PageTransferParams();
        param.pageParams.putString("url", currUrl);
        getNavigator().addCoverPage(WebViewPage.class, param);
    }

}
