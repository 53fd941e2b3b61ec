/* Stand-in for SmartRefreshLayout 1.1 (library not served): a FrameLayout that holds one content
 * view plus an optional header and footer. autoRefresh(), a pull down past the trigger distance,
 * or a pull up (or a scroll to the end of the content) start a refresh or a load-more and call the
 * registered listener; finishRefresh/finishLoadMore end them. The state is kept in a RefreshState
 * and reported to the header and footer. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The kernel is empty, so a header given it in onInitialized cannot use it to move or animate
     * the layout, as the library's kernel lets it do.
     */
    private final RefreshKernel kernel = new RefreshKernel() { };
    private final int touchSlop;
    private final int minTriggerDistance;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int initializedHeaderHeight = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean autoRefreshPending;

    private boolean enableLoadMore;
    private boolean loadMoreSetExplicitly;
    private boolean footerTranslatesContent = true;
    private boolean noMoreData;

    private float downY;
    private boolean dragging;
    private boolean draggingDown;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkReachedEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                placeEdgeView(child, Gravity.TOP);
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                placeEdgeView(child, Gravity.BOTTOM);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            int height = header.getView().getMeasuredHeight();
            if (height != initializedHeaderHeight) {
                initializedHeaderHeight = height;
                header.onInitialized(kernel, height, maxDragHeight());
            }
        }
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header.getView().getParent() == this) {
            removeView(header.getView());
        }
        header = newHeader;
        initializedHeaderHeight = -1;
        if (newHeader != null) {
            addEdgeView(newHeader.getView(), Gravity.TOP);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null && footer.getView().getParent() == this) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addEdgeView(newFooter.getView(), Gravity.BOTTOM);
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetExplicitly) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh after the given delay (ms), as if the user had pulled the content down. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || autoRefreshPending) {
            return false;
        }
        autoRefreshPending = true;
        handler.postDelayed(() -> {
            autoRefreshPending = false;
            if (state == RefreshState.None) {
                startRefresh();
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // A zero delay ends the refresh at once; the library's no-argument finishRefresh instead
        // waits until the refresh has shown for a short minimum time.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runAfter(delayed, () -> {
            if (state != RefreshState.Refreshing) {
                return;
            }
            int keepOpen = header != null ? header.onFinish(this, true) : 0;
            runAfter(keepOpen, () -> {
                if (state == RefreshState.Refreshing) {
                    backToIdle();
                }
            });
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        runAfter(delayed, () -> {
            // The footer's onFinish is never called here, and no returned delay is awaited; the
            // library lets the footer finish and uses the delay it returns before closing.
            if (state == RefreshState.Loading) {
                backToIdle();
            }
        });
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetExplicitly = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        footerTranslatesContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---- touch handling: pull down to refresh, pull up to load more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are detected only from touch events this layout sees or intercepts; the library
        // also takes pulls from its children's nested scrolling, which this layout does not
        // handle.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPossible(ev.getY() - downY);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPossible(ev.getY() - downY);
                }
                if (dragging) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPossible(float dy) {
        if (state != RefreshState.None) {
            return;
        }
        if (dy > touchSlop && canPullDown()) {
            dragging = true;
            draggingDown = true;
        } else if (dy < -touchSlop && canPullUp()) {
            dragging = true;
            draggingDown = false;
        }
    }

    private void drag(float dy) {
        int offset = (int) (dy / 2);
        int trigger = triggerDistance();
        if (draggingDown) {
            offset = Math.max(0, Math.min(offset, maxDragHeight()));
            setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            showEdge(header != null ? header.getView() : null, true);
            moveContent(offset);
            if (header != null) {
                header.onPulling(offset / (float) trigger, offset, headerHeight(), maxDragHeight());
            }
        } else {
            // Unlike the header, the footer is told nothing about the drag distance here; the
            // library reports the pull to the footer as well.
            offset = Math.min(0, Math.max(offset, -maxDragHeight()));
            setState(-offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            showEdge(footer != null ? footer.getView() : null, true);
            moveContent(offset);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            if (header != null) {
                header.onReleased(this, headerHeight(), maxDragHeight());
            }
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            // The footer gets no onReleased or onStartAnimator call, unlike the header above and
            // unlike the library, which notifies the footer when a load starts.
            startLoadMore();
        } else {
            backToIdle();
        }
    }

    private boolean canPullDown() {
        View content = findContent();
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = findContent();
        return enableLoadMore && !noMoreData && content != null && !content.canScrollVertically(1);
    }

    /** Load more once the user has scrolled the content to its end. */
    private void checkReachedEnd() {
        View content = findContent();
        if (state == RefreshState.None && enableLoadMore && !noMoreData && loadMoreListener != null
                && content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- state changes ----

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        showEdge(header != null ? header.getView() : null, true);
        if (header != null && header.getSpinnerStyle() == SpinnerStyle.Translate) {
            moveContent(headerHeight());
        } else {
            moveContent(0);
        }
        if (header != null) {
            header.onStartAnimator(this, headerHeight(), maxDragHeight());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        View footerView = footer != null ? footer.getView() : null;
        showEdge(footerView, true);
        moveContent(footerTranslatesContent && footerView != null ? -footerView.getHeight() : 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void backToIdle() {
        setState(RefreshState.None);
        moveContent(0);
        showEdge(header != null ? header.getView() : null, false);
        showEdge(footer != null ? footer.getView() : null, false);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    // ---- helpers ----

    private void runAfter(int delayMs, Runnable action) {
        if (delayMs <= 0) {
            action.run();
        } else {
            handler.postDelayed(action, delayMs);
        }
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(int offset) {
        View content = findContent();
        if (content != null) {
            // The content jumps straight to the offset, whereas the library animates the content
            // to and from these positions.
            content.setTranslationY(offset);
        }
    }

    private int headerHeight() {
        return header != null ? header.getView().getHeight() : 0;
    }

    private int triggerDistance() {
        return Math.max(headerHeight(), minTriggerDistance);
    }

    private int maxDragHeight() {
        return (int) (triggerDistance() * 2.5f);
    }

    private void addEdgeView(View view, int gravity) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(INVISIBLE);
    }

    private void placeEdgeView(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).gravity = gravity;
        }
        view.setVisibility(INVISIBLE);
    }

    private static void showEdge(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : INVISIBLE);
            if (show) {
                view.bringToFront();
            }
        }
    }
}
