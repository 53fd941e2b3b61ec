/*
 * Routes from the article list page: back presses are not consumed here, and toPageWebView places
 * a WebViewPage over the list with the given parameters.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewPage;

public class ArticleListNavigator extends PageRouter<PageArticleList> {
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageWebView(PageTransferParams params) {
        getNavigator().addCoverPage(WebViewPage.class,params);
    }
}
