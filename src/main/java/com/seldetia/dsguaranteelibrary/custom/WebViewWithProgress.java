/*
 * The constructor adds a horizontal ProgressBar as a child, as wide as the view and 3 dp tall at
 * its top-left corner. It also installs a WebChromeClient that feeds the bar the load progress and
 * forwards each received title to the listener, if one is set.
 */
package com.seldetia.dsguaranteelibrary.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads; the page title is handed to
 * the OnTitleReadyListener when it arrives.
 */
public class WebViewWithProgress extends WebView {

    public interface OnTitleReadyListener {
        void onTitleReady(String title);
    }

    private final ProgressBar progressBar;
    private OnTitleReadyListener onTitleReadyListener;

    public WebViewWithProgress(Context context) {
        this(context, null);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar, and a max of 100 matches WebView's 0–100
        // progress scale.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp in pixels, and the cast truncates it: density 2.0 gives 6 px, and
        // density 1.5 gives 4 px (from 4.5).
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        // Setting another chrome client on this view later would stop both the bar updates and the
        // title callback.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again at the next lower
                // value, when a new load starts.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onTitleReadyListener != null) {
                    onTitleReadyListener.onTitleReady(title);
                }
            }
        });
    }

    public void setOnTitleReadyListener(OnTitleReadyListener listener) {
        this.onTitleReadyListener = listener;
    }
}
