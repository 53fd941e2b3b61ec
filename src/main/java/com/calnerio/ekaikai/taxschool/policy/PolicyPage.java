/*
 * Routes the policy screen. openWebPage stores the URL under the key "url" in the page params and
 * asks the director to cover the current page with WebViewFragment.
 */
package com.calnerio.ekaikai.taxschool.policy;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.taxschool.webview.WebViewFragment;

public class PolicyPage extends PageRouter<Object>{

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void openWebPage(String url){
        TransferParams params =new TransferParams();
        params.pageParams.putString("url",url);
        getDirector().addCoverPage(WebViewFragment.class, params);
    }
}
