/*
 * Router for PageFinTaxUnit: openWebPage opens WebViewPage as a cover page with the address under
 * the "url" page parameter, and back presses get PageRouter's default handling.
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewPage;

public class PageFinTaxUnitPresenter  extends PageRouter<PageFinTaxUnit>{
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String url) {
        PageTransferParams params = new PageTransferParams();
        params.pageParams.putString("url",url);
        getNavigator().addCoverPage(WebViewPage.class,params);
    }
}
