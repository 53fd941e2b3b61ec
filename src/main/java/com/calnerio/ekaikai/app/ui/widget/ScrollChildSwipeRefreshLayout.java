/*
 * A SwipeRefreshLayout that asks a chosen view, instead of its direct child, whether content can
 * still scroll toward the top; while it can, the pull-to-refresh gesture is left to that view.
 * Without a chosen view the default check applies.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可自定义内建RecyclerView，ScrollView，WebView等其他控件滚动到顶部的时候特殊处理
 * 子控件不用实现canChildScrollUp，只需要在此处声明一下即可，省去重复代码
 */
public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.canChildScrollUp();
    }

    public void setScrollUpChild(View child) {
        this.scrollUpChild = child;
    }
}
