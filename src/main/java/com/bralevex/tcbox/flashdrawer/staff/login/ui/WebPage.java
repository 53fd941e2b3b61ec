/*
 * Shows a web address in a WebView with JavaScript enabled, taking the URL and title from a
 * WebData set before the view is built. When a web page asks for a file upload, the chrome client
 * stores the page's callback in one of two fields and opens an image picker. onActivityResult
 * later passes the chosen URI or URIs back and clears that field.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.app.databinding.WebBinding;
import com.bralevex.tcbox.ui.base.ViewPage;

public class WebPage extends ViewPage implements View.OnKeyListener {

    private static final String TAG = "WebPage";

    /**
     * Callback from the single-URI openFileChooser variants; it is set before the picker starts
     * and cleared once a result is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which takes an array of URIs; onActivityResult checks it
     * before uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Defaults to an empty WebData, so setupWebView reads a null URL and title unless setWebData
     * is called before initView.
     */
    private WebData webData = new WebData();

    @Override
    protected void initView(ViewDataBinding binding) {
        setupWebView((WebBinding) binding);
    }

    public class WebPageHolder {

    }

    public WebData getWebData() {
        return webData;
    }

    public void setWebData(WebData webData) {
        this.webData = webData;
    }

    public static WebPage newInstance() {
        return new WebPage();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_user_web;
    }

    protected void setupWebView(WebBinding binding) {
        // set toolbar
        setToolbar(binding.getRoot(), R.id.toolbar, true);

        WebView webView = binding.webView;
        // File and content access are allowed for the page, while pages loaded from file URLs may
        // not reach other files or other origins.
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new FileChooserClient());
        ((WebBinding) mViewBinding).webView.loadUrl(webData.getUrl());
        ((WebBinding) mViewBinding).tvTitle.setText(webData.getTitle());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key steps back through WebView history when it can and consumes the event; with
        // no history it leaves the page through backPage.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            WebView webView = ((WebBinding) mViewBinding).webView;
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return backPage(null, null);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:// Respond to the action bar's Up/Home button
                return backPage(null, null);
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 10000 ties the picker result to onActivityResult, which checks for the same
        // code.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // Returns early when no upload is waiting, e.g. a late or repeated result after the
            // callback was already answered.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent yields null, which still answers the pending
            // callback.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

            if (uploadMessageAboveL != null) {
                handleFilePickResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFilePickResult(int requestCode, int resultCode, Intent data) {
        // Results stay null on cancel or missing data, and null is still delivered; the callback
        // is then cleared so a later result cannot answer it twice.
        if (requestCode == 10000 && uploadMessageAboveL != null){
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // With several selections each ClipData item becomes one array entry, e.g.
                    // three picked images give three entries; a non-null data string then replaces
                    // the array with that single URI.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every URL it navigates to by itself.
            return false;
        }
    }

    private class FileChooserClient extends WebChromeClient {

        /**
         * These single-URI variants all store the callback in uploadMessage and open the same
         * picker, ignoring acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            launchFilePicker();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            launchFilePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            launchFilePicker();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePath;
            launchFilePicker();
            return true;
        }
    }
}
