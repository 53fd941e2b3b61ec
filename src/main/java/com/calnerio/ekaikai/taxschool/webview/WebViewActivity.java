/*
 * Reads the page URL and title from the launching intent and passes them, as fragment arguments
 * under WebViewPage's keys, to a new WebViewPage that becomes the activity's first fragment.
 */
package com.calnerio.ekaikai.taxschool.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;

public class WebViewActivity extends ViewPageActivity {

    private String pageUrl;
    private String pageTitle;

    @Override
    protected Fragment createFirstFragment() {
        Intent intent = getIntent();
        // With no intent both fields stay null, so the page gets null arguments and loads nothing.
        if (intent != null) {
            pageUrl = intent.getStringExtra(WebViewPage.WEB_PAGE_URL);
            pageTitle = intent.getStringExtra(WebViewPage.WEB_PAGE_TITLE);
        }

        WebViewPage webViewPage = new WebViewPage();
        Bundle bundle = new Bundle();
        bundle.putString(WebViewPage.WEB_PAGE_URL, pageUrl);
        bundle.putString(WebViewPage.WEB_PAGE_TITLE, pageTitle);
        webViewPage.setArguments(bundle);

        return webViewPage;
    }
}
