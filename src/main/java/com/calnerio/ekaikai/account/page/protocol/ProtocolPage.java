/*
 * Shows an agreement document in a WebView. After inflation it styles the toolbar and status bar,
 * reads a title and path, configures the WebView, then loads the path as a URL. The title and path
 * come from fragment arguments. It falls back to the activity intent's extras when the arguments
 * are absent or have no path. When the page is destroyed, the WebView is removed from its parent
 * and destroyed.
 */
package com.calnerio.ekaikai.account.page.protocol;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageProtocolBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * 协议的界面
 */
public class ProtocolPage extends ViewPage {
    private PageProtocolBinding dataBinding;
    /**
     * Both are null until initArguments runs; path is later used directly as the URL to load.
     */
    private String title, path;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected ProtocolPageHost createViewModelProvider() {
        return new ProtocolPageHost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_protocol;
    }

    @Override
    protected void onInflateView(View root) {
        super.onInflateView(root);
        initToolbar(root, R.id.toolbar, true);
        // Binding must exist before initArguments and configureWebView, which both go through
        // dataBinding. Arguments must be read before loadPageUrl uses path.
        dataBinding = DataBindingUtil.bind(root);
        //状态栏颜色设置
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initArguments();
        configureWebView();
        loadPageUrl();
    }


    private void initArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            title = arguments.getString("title");
            path = arguments.getString("path");
            dataBinding.toolbarTitle.setText(title);
        }

        // Runs when the arguments are missing or their path is empty, and replaces both the title
        // and the path with the intent extras' values.
        if (TextUtils.isEmpty(path) || null == arguments) {
            Bundle bundle = getActivity().getIntent().getExtras();
            title = bundle.getString("title");
            path = bundle.getString("path");
            dataBinding.toolbarTitle.setText(title);
        }

    }


    /**
     * 配置webView
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        WebSettings webSettings = dataBinding.webView.getSettings();
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // JavaScript stays off while DOM storage is on. Both settings apply before the first
        // loadUrl.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setDomStorageEnabled(true);

        // Pinch zoom works through the built-in controls, while their on-screen buttons are
        // hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * 加载界面的路径
     */

    private void loadPageUrl() {
        // An empty or null path leaves the WebView without any loaded page.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        dataBinding.webView.loadUrl(path);
    }

    /**
     * 在页面销毁时释放webView
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    public synchronized void releaseWebView() {
        // The view is detached from its parent before destroy. An IllegalArgumentException
        // anywhere in this block is printed, and the remaining steps are skipped.
        if (dataBinding.webView != null) {
            try {
                if (dataBinding.webView.getParent() != null) {
                    ((ViewGroup) dataBinding.webView.getParent()).removeView(dataBinding.webView);
                }
                dataBinding.webView.removeAllViews();
                dataBinding.webView.destroy();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
