/*
 * Routes pages for the recommend screens. openWebPage stores the URL under the "url" key of the
 * page parameters and asks the director to add a WebViewFragment as a cover page, while back
 * presses defer entirely to PageRouter.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewFragment;

public class RecommendPageDelegate extends
        PageRouter<RecommendFragment2> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String url) {
        TransferParams transmit = new TransferParams();
        transmit.pageParams.putString("url", url);
        getDirector().addCoverPage(WebViewFragment.class, transmit);
    }


}
