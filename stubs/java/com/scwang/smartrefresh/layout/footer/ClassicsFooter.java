/* Stand-in for SmartRefreshLayout's ClassicsFooter (library not served): a footer view with one
 * line of text that follows the load-more state ("pull up", "release", "loading", "no more data"). */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows a single centred TextView at least 60 dp tall whose text follows the load state; unlike
 * the library's ClassicsFooter, it has no arrow or progress icon and reads no styling attributes.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private static final String TEXT_PULLING = "上拉加载更多";
    private static final String TEXT_RELEASE = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多数据了";

    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        title = new TextView(context);
        title.setText(TEXT_PULLING);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        title.setText(noMore ? TEXT_NO_MORE : TEXT_PULLING);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) {
            title.setText(TEXT_NO_MORE);
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                title.setText(TEXT_RELEASE);
                break;
            case Loading:
                title.setText(TEXT_LOADING);
                break;
            default:
                title.setText(TEXT_PULLING);
                break;
        }
    }
}
