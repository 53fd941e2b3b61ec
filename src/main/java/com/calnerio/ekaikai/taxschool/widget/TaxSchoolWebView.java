/*
 * WebView subclass whose getContentHeight returns computeVerticalScrollRange(), the scrollable
 * content height in view pixels, instead of WebView's own value. Each call logs that value at info
 * level under the class's simple name.
 */
package com.calnerio.ekaikai.taxschool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class TaxSchoolWebView extends WebView {

    private static final String LOG_TAG = TaxSchoolWebView.class.getSimpleName();

    public TaxSchoolWebView(Context context) {
        super(context);
    }

    public TaxSchoolWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaxSchoolWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentHeight() {
        Log.i(LOG_TAG, "" + computeVerticalScrollRange());
        return computeVerticalScrollRange();
    }
}
