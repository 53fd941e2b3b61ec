/*
 * Shows a web page, given by a title and path, in a WebView under a toolbar on a white status bar.
 * After inflation it binds the layout, reads the title and path from the fragment arguments or the
 * activity intent, configures the WebView, then loads the path. The WebView is detached and
 * destroyed when the fragment is destroyed.
 */
package com.calnerio.ekaikai.account.protocol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageProtocolBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class ProtocolPage extends BasePageFragment {
    private PageProtocolBinding dataBinding;
    private String path;
    private String title;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected ProtocolPageProvider createViewModelProvider(){
        return new ProtocolPageProvider();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.page_protocol;
    }

    @Override
    protected void onViewInflated(View view){
        super.onViewInflated(view);
        setupToolbar(view, R.id.toolbar, true);
        dataBinding = DataBindingUtil.bind(view);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        // A white status bar with the light flag set gives dark status icons so they stay visible.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loadArguments();
        // Settings must be applied before the first load so the page runs with JavaScript and DOM
        // storage on.
        setupWebView();
        loadProtocolUrl();
    }

    /**
     * Fragment arguments win; when they yield no path, both title and path are read again from the
     * activity's intent extras, so a title from the arguments without a path is replaced.
     */
    private void loadArguments(){
        Bundle bundle = getArguments();
        if (bundle != null){
            title = bundle.getString("title");
            path = bundle.getString("path");
            dataBinding.toolbarTitle.setText(title);
        }
        if (TextUtils.isEmpty(path)){
            Intent intent = getActivity().getIntent();
            Bundle extras = intent.getExtras();
            title = extras.getString("title");
            path = extras.getString("path");
            dataBinding.toolbarTitle.setText(title);
        }
    }

    /**
     * init WebView
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        WebView webview = dataBinding.webView;
        // Registers this fragment for page script under the name android.
        webview.addJavascriptInterface(this, "android");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true reports the navigation as handled, so links tapped in the page do
                // not load in this WebView.
                return true;
            }
        });
    }
    private void loadProtocolUrl(){
        if (TextUtils.isEmpty(path)){
            return;
        }
        dataBinding.webView.loadUrl(path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Detaches the WebView from its parent before destroying it, as WebView requires; an
     * IllegalArgumentException is printed rather than thrown so fragment teardown goes on.
     */
    public synchronized void releaseWebView() {

        if (dataBinding.webView != null) {

            try {

                ViewGroup parent = (ViewGroup) dataBinding.webView.getParent();

                if (parent != null) {

                    parent.removeView(dataBinding.webView);
                }

                dataBinding.webView.destroy();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }
}
