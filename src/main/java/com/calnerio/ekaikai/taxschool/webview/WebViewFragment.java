/*
 * Hosts a web page whose address comes from the fragment arguments, under a toolbar and above a
 * comment input. onViewInflated reads the url, binds the layout, gets the view model from the hub,
 * and sets up the toolbar before the web view. setupWebView must come after the binding because it
 * reads both the url and the bound views. Each time a page starts loading, the web view is resized
 * to the screen width and to the content height left by the input and toolbar.
 */
package com.calnerio.ekaikai.taxschool.webview;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.binding.PageWebViewBinding;
import com.calnerio.ekaikai.taxschool.widget.TaxSchoolWebView;

public class WebViewFragment extends BasePageFragment {

    public static final String WEB_PAGE_URL = "url";
    private String url;
    private TaxSchoolWebView webView;
    private WebViewModel viewModel;
    private EditText commentInput;
    private Toolbar toolbar;
    private PageWebViewBinding binding;
    private Button sendButton;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createWebComponent();
    }

    protected WebViewComponent createWebComponent() {
        return new WebViewComponent();
    }

    @Override
    protected int getDirector() {
        return TaxSchoolResources.Layout.page_webview;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new WebViewPresenter();
    }

    @Override
    protected void onViewInflated(View view) {
        url = getArguments().getString(WEB_PAGE_URL);
        binding = DataBindingUtil.bind(view);
        viewModel = ((WebViewComponent)getViewModelHub()).getWebViewModel();
        webView = binding.webview;
        commentInput = binding.edtComment;
        toolbar = binding.toolbar;
        sendButton = binding.btnSend;
        setupToolbar(binding.toolbar, TaxSchoolResources.Id.toolbar, true);
        setupWebView();
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button follows the input: typing "a" gives length 1 and enables it, and
                // deleting back to "" disables it again.
                if (s.toString().length() == 0 ) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupWebView() {
        // Single-column layout together with overview mode fits page content to the view width,
        // and DOM storage lets pages use their web storage.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            private LinearLayout.LayoutParams lp;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The cast holds only while the web view sits inside a LinearLayout.
                lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
                // Content area height (without status and navigation bars) minus input and toolbar.
                // For example, 1700 − 144 − 168 gives 1388 px. This is redone on every page start.
                lp.height = getActivity().findViewById(android.R.id.content).getHeight() - commentInput.getHeight() - toolbar.getHeight();
                // Width is the full physical display width from getScreenWidth, not the width of
                // the content area.
                lp.width = getScreenWidth(getActivity());
                webView.setLayoutParams(lp);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning true means the WebView does not itself load link targets, so only the
                // url passed in the arguments is loaded.
                return true;
            }
        });
        // With an empty url nothing is loaded and the view stays blank.
        if (!url.isEmpty())
            binding.webview.loadUrl(url);
    }
    public static int getScreenWidth(Activity activity){
        DisplayMetrics dm =  new DisplayMetrics();
        // Real metrics cover the whole display, including system bar areas, in the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Height from the same full-display metrics, so it includes the system bar areas as well.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
