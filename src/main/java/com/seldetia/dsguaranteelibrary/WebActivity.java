/*
 * Shows the credit query page in a WebView and exchanges data with it over a JavaScript bridge.
 * Setup is spread over DSGBaseActivity hooks: getIntentWord reads the view and the extras set by
 * DsgOperationManager, initView styles the view, and doOtherThing configures settings and
 * registers the bridge handlers. The page calls getUserinfo for the applicant's details,
 * getCreditAuthResult after authorization and getInfoReplenishResult after the follow-up step;
 * final results reach the caller through the static listener in AppBusinessConfig before the
 * activity closes.
 */
package com.seldetia.dsguaranteelibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;
import com.seldetia.dsguaranteelibrary.config.UrlConfig;
import com.seldetia.dsguaranteelibrary.custom.WebViewWithProgress;
import com.seldetia.dsguaranteelibrary.jsbridge.WVJBHandler;
import com.seldetia.dsguaranteelibrary.jsbridge.WVJBResponseCallback;
import com.seldetia.dsguaranteelibrary.jsbridge.WebViewJsBridge;
import com.seldetia.dsguaranteelibrary.utils.LogUtils;
import com.seldetia.dsguaranteelibrary.views.base.DSGBaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * 通用的WebView
 */
public class WebActivity extends DSGBaseActivity implements View.OnClickListener, WebViewWithProgress.OnTitleReadyListener {
    private String url;
    private String title;
    protected boolean progressVisible = true;
    WebViewWithProgress webView;

    private WebViewJsBridge jsBridge;

    /**
     * Invoked from both initView and doOtherThing; does nothing when the webview_url extra was
     * missing or empty.
     */
    public void loadInitialUrl() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void doOtherThing() {
        super.doOtherThing();
        // Page titles arrive through onTitleReady and are shown in the title bar.
        webView.setOnTitleReadyListener(this);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge handlers registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setBlockNetworkImage(false); // 解除图片渲染阻塞
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 缓存模式
        webView.setVerticalScrollBarEnabled(false); // 取消webview的滚动条
        webView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 适配 Android 4.1
            settings.setAllowFileAccessFromFileURLs(false);
        }
        // Before API 19 images are held back until a page finishes, when
        // CustomWebViewClient.onPageFinished turns automatic loading on; from 19 on they load at
        // once.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        jsBridge = WebViewJsBridge.bridgeForWebView(webView);
        jsBridge.setWebViewClient(new CustomWebViewClient());

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key steps back through page history first, and only returns false,
                // leaving back to the activity, when there is no earlier page.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack(); // goBack()表示返回webView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

        jsBridge.registerHandler("getCreditAuthResult", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        LogUtils.e("征信认证", "成功");

                        JSONObject jsonObject = new JSONObject(data);
                        String message = jsonObject.getString("message");
                        // "0000" moves the view on to the customer-type page; any other code shows
                        // the page's message and, on confirm, passes the raw data to onSucceed,
                        // calls dismiss and closes. A body lacking code or message makes getString
                        // throw, and the catch below drops it.
                        if (jsonObject.getString("code").equals("0000")) {
                            webView.loadUrl(UrlConfig.getCustomerTypeUrl());
                        } else {
                            changeProgressBar(message, "确定", "", 1, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    AppBusinessConfig.listener.onSucceed(data);
                                    AppBusinessConfig.listener.dismiss();
                                    WebActivity.this.finish();
                                }
                            });
                            // Without a cancel button and with cancelling disabled, the confirm
                            // button is the only way to close the dialog.
                            getSweetAlertDialog().showCancelButton(false);
                            getSweetAlertDialog().setCancelable(false);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        jsBridge.registerHandler("getInfoReplenishResult", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String message = jsonObject.getString("message");

                        // Only "0000" is acted on here; any other code leaves the page open with
                        // no dialog.
                        if (jsonObject.getString("code").equals("0000")) {
                            changeProgressBar(message, "确定", "", 2, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                    AppBusinessConfig.listener.onSucceed(data);
                                    AppBusinessConfig.listener.dismiss();
                                    WebActivity.this.finish();
                                }
                            });
                            getSweetAlertDialog().showCancelButton(false);
                            getSweetAlertDialog().setCancelable(false);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        jsBridge.registerHandler("getUserinfo", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // Details are sent only while the current page's scheme and authority match the
                // host URL or the customer-type URL; otherwise the callback is never invoked.
                if (!isConfiguredOrigin(webView.getUrl())) {
                    LogUtils.e("getUserinfo", "origin not allowed");
                    return;
                }
                // Values come from the extras on the launching intent, with channel from the
                // shared config.
                Intent intent = getIntent();
                String customName = intent.getStringExtra("customName");
                String certId = intent.getStringExtra("certId");
                String userPhone = intent.getStringExtra("userPhone");
                String applyNo = intent.getStringExtra("applyNo");
                Gson gson = new Gson();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("certId", certId);
                jsonObject.addProperty("custName", customName);
                jsonObject.addProperty("phoneNo", userPhone);
                jsonObject.addProperty("channel", AppBusinessConfig.channel);
                jsonObject.addProperty("applyNo", applyNo);
                String json = gson.toJson(jsonObject);
                LogUtils.e("getUserinfo", "user info sent to page");
                jsCallback.callback(json);
            }
        });
        loadInitialUrl();
    }


    private boolean isConfiguredOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return sameOrigin(page, UrlConfig.getHostUrl()) || sameOrigin(page, UrlConfig.getCustomerTypeUrl());
    }

    private boolean sameOrigin(Uri page, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        // A page URL without scheme or authority, such as a relative one, never matches.
        return page.getScheme() != null && page.getAuthority() != null
                && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getAuthority().equalsIgnoreCase(base.getAuthority());
    }

    /**
     * Apart from enabling image loading after a page finishes, each override defers to
     * WebViewClient; returning false keeps every navigation inside this WebView.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    protected void getIntentWord() {
        super.getIntentWord();
        // The WebView is looked up here, so initView and doOtherThing depend on this hook having
        // run.
        webView = (WebViewWithProgress) findViewById(R.id.web_view);
        url = getIntent().getStringExtra("webview_url");
        title = getIntent().getStringExtra("webview_name");
    }

    @Override
    protected void initView() {
        super.initView();
        progressVisible = false;
        // Color 0 is fully transparent, letting the activity background show behind the page.
        webView.setBackgroundColor(0); // setBackgroundColor 设置背景颜色, int color 背景颜色
        // Starts empty and is filled by onTitleReady once the page reports its title.
        setTitle("");
        loadInitialUrl();

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_webview;
    }


    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // The back image closes the activity outright, without stepping back through page history
        // as the back key does.
        if (vId == R.id.img_back) {
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onTitleReady(String title) {
        setTitle(title);
    }


}
