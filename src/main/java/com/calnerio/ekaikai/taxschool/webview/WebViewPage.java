/*
 * Shows one web page in a full-width WebView under a toolbar, above a comment box and send button,
 * and offers a share action for the page title and URL. The URL and title come from fragment
 * arguments under WEB_PAGE_URL and WEB_PAGE_TITLE, which WebViewActivity fills. onInflateView
 * reads them, binds the views, sets up the toolbar and status bar, then calls initWebView, which
 * starts the load. The WebView is detached and destroyed in onDestroy.
 */
package com.calnerio.ekaikai.taxschool.webview;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.binding.PageWebViewBinding;
import com.calnerio.ekaikai.taxschool.widget.TaxSchoolWebView;

public class WebViewPage extends ViewPage {

    /**
     * Argument and intent-extra keys that WebViewActivity and this page both use.
     */
    public static final String WEB_PAGE_URL = "url";
    public static final String WEB_PAGE_TITLE = "title";

    private String title;
    private String url;
    private PageWebViewBinding binding;
    private WebViewModel viewModel;

    private TaxSchoolWebView webView;
    private EditText commentEdit;
    private Toolbar toolbar;
    private Button sendButton;

    /**
     * Time in milliseconds of the latest share tap, and of the tap before it; both are compared in
     * onOptionsItemSelected.
     */
    private long currentClickTime;
    private long lastClickTime;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_webview;
    }

    /**
     * Protected, so a subclass can supply its own component; createViewHolder relies on it, and
     * onInflateView casts the hub back to WebViewComponent.
     */
    protected WebViewComponent createComponent() {
        return new WebViewComponent();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new WebViewPresenter();
    }

    @Override
    protected void onInflateView(View inflatedView) {
        // Makes the status bar white and asks for dark status icons so they stay visible on it.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Arguments must be set before this runs; getArguments() is not null-checked.
        url = getArguments().getString(WEB_PAGE_URL);
        title = getArguments().getString(WEB_PAGE_TITLE);
        binding = DataBindingUtil.bind(inflatedView);
        viewModel = ((WebViewComponent) getViewModelHub()).getWebViewModel();
        webView = binding.webview;
        commentEdit = binding.edtComment;
        toolbar = binding.toolbar;
        sendButton = binding.btnSend;

        initToolbar(binding.toolbar, R.id.toolbar, true);
        setStatusBarStyle(R.color.white, true);
        initWebView();

        // Enables the send button only while the comment box holds text; until the first edit it
        // keeps its layout state.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sets single-column layout, DOM storage and overview mode, installs a client that resizes the
     * view, then loads the URL if one was given.
     */
    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            private LinearLayout.LayoutParams layoutParams;

            // Returning true means the WebView does not load links tapped inside the page, so the
            // view stays on the first URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The cast requires the WebView's parent in page_webview to be a LinearLayout.
                layoutParams = (LinearLayout.LayoutParams) WebViewPage.this.webView
                        .getLayoutParams();
                // The height is the visible window height minus the comment box and the toolbar.
                // The visible display frame leaves out the system bars.
                Rect visibleFrame = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // For example, a 1800 px visible frame, a 120 px comment box and a 150 px toolbar
                // give a height of 1800 - 120 - 150 = 1530 px.
                layoutParams.height = visibleFrame.height() - commentEdit.getHeight() - toolbar.getHeight();
                // Width is the full physical display width from real metrics, not the window
                // width.
                layoutParams.width = getScreenWidth(getActivity());
                WebViewPage.this.webView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });

        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            binding.webview.loadUrl(url);
        }
    }

    /**
     * Uses getRealMetrics, so the width includes areas covered by system decorations.
     */
    public static int getScreenWidth(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Same as getScreenWidth but returns the real display height in pixels.
     */
    public static int getScreenHeight(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.share) {
            currentClickTime = System.currentTimeMillis();
            // ignore repeated taps within 240 ms
            if (currentClickTime - lastClickTime >= 240) {
                shareContent();
            }
            // The time is saved even for ignored taps, so each tap counts from the tap before it.
            // With taps at 0, 200 and 500 ms, the first shares, the second is ignored (200 < 240)
            // and the third shares (300 >= 240).
            lastClickTime = currentClickTime;
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens a system chooser to send the page as text: the title, a newline, then the URL; a null
     * title or URL appears as "null".
     */
    private void shareContent() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/html");     //网页处理为text/html
        intent.putExtra(android.content.Intent.EXTRA_TEXT, title + "\n" + url);
        getActivity().startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.releaseWebView();
    }

    /**
     * Removes the WebView from its parent before destroying it, and catches
     * IllegalArgumentException raised during that.
     */
    public synchronized void releaseWebView() {
        if (binding.webview != null) {
            try {
                if (binding.webview.getParent() != null) {
                    ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
                }
                binding.webview.destroy();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
