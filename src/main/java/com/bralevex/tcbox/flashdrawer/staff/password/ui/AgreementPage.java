/*
 * Displays an account agreement stored as an HTML file in the app's assets, using a WebView with
 * JavaScript and file access switched on, under a toolbar. The home/up button opens the register
 * page and then also runs the default menu handling.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import android.databinding.ViewDataBinding;
import android.view.MenuItem;
import android.webkit.WebView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.databinding.PageAgreementBinding;
import com.bralevex.tcbox.ui.base.ViewPage;
import com.calnerio.ekaikai.account.page.register.ui.RegisterPage;

/**
 * 账户授权协议页面
 */
public class AgreementPage extends ViewPage {

    private WebView webView;

    @Override
    protected void initView(ViewDataBinding binding) {
        bindView((PageAgreementBinding) binding);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_agreenment;
    }

    /**
     * The settings are applied before loadUrl, so they are already in force when the asset page
     * loads.
     */
    protected void bindView(PageAgreementBinding binding) {
        webView = binding.webview;

        webView.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webView.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件
        webView.getSettings().setAllowFileAccessFromFileURLs(true); // 是否允许通过file url加载的Js代码读取其他的本地文件
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);// 是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http，https等其他的源
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/bwzhxy.html");

        setToolbar(binding.toolbar, R.id.toolbar, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After opening the register page, execution still falls through to super, so both the
        // navigation and the default handling run and super's return value is reported.
        if(item.getItemId() == android.R.id.home) {
            showPage(RegisterPage.class,null,null);
        }
        return super.onOptionsItemSelected(item);
    }

    public class ScriptBridge {

    }
}
