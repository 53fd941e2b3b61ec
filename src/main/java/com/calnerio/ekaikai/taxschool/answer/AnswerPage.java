/*
 * Routes the answer page: back presses go to the base router unchanged, and openWebPage opens a
 * URL as a web-view cover page.
 */
package com.calnerio.ekaikai.taxschool.answer;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewFragment;

public class AnswerPage extends PageRouter<Object> {

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String url) {
        //open webview
        TransferParams tp = new TransferParams();
        // The address travels in the page parameters under the key "url".
        tp.pageParams.putString("url", url);
        getDirector().addCoverPage(WebViewFragment.class, tp);
    }
}
