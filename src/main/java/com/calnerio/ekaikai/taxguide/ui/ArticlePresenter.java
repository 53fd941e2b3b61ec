/*
 * Routes from the article page. handleBackPressed always returns false, and toPageWebView opens
 * WebViewPage with the given URL stored under the "url" page parameter.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewPage;

public class ArticlePresenter extends PageRouter<ArticleFragment>{


    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageWebView(String url) {
        TransferParams parameters = new TransferParams();
        parameters.pageParams.putString("url", url);
        getDirector().showPage(WebViewPage.class, parameters);
    }
}
