/*
 * LinearLayout that watches the activity window's visible height through a global layout listener
 * on the decor view, used to detect the soft keyboard. When the visible height drops by more than
 * 180 px, it slides itself up by its first child's height plus vertical padding and fades that
 * child out. When the height grows by the same margin, it reverses this. The listener is created
 * and registered in the constructor, re-registered on attach and removed on detach. The header is
 * picked on attach and its height is refreshed on every layout.
 */
package com.calnerio.ekaikai.widgt;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class SlideLayout extends LinearLayout {

    private View headerView;
    private int headerHeight;
    /**
     * Raw pixels, not dp; smaller height changes between layouts are ignored.
     */
    private final int threshold = 180;
    /**
     * Kept so attach and detach add and remove the listener on the same observer.
     */
    private View observedDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SlideLayout(Context context) {
        super(context);
        init();
    }

    public SlideLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // 在布局中注册全局布局监听器，监听键盘的弹出与消失
        registerLayoutListener();
    }

    /**
     * 在布局中注册全局布局监听器
     */
    private void registerLayoutListener() {
        // 获取根视图
        final View decorView = ((Activity) getContext()).getWindow().getDecorView();
        // 添加全局布局监听器
        observedDecorView = decorView;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused on every callback, so getWindowVisibleDisplayFrame allocates nothing per
            // layout.
            private final Rect visibleFrame = new Rect();
            private int lastHeight;  // 上一次布局时窗口的可见高度

            @Override
            public void onGlobalLayout() {
                // E.g. lastHeight 1800, now 1000: 1800 > 1000 + 180, so the header hides; back to
                // 1800: 1000 + 180 < 1800, so it shows. On the first callback lastHeight is 0 and
                // the height is only recorded.
                decorView.getWindowVisibleDisplayFrame(visibleFrame);

                // 当前可见窗口的高度
                int windowHeight = visibleFrame.height();

                // 处理第一次布局时，lastHeight 为 0
                if (lastHeight != 0) {
                    // 如果窗口高度缩小超过阈值，视为键盘弹出
                    if (lastHeight > windowHeight + threshold) {
                        // 键盘弹出
                        hideHeader();  // 隐藏 header
                    }
                    // 如果窗口高度增加超过阈值，视为键盘消失
                    else if (lastHeight + threshold < windowHeight) {
                        // 键盘消失
                        showHeader();  // 显示 header
                    }
                }

                // 更新上一次窗口高度
                lastHeight = windowHeight;
            }
        };
        // This first registration happens during construction, before the view is attached.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = observedDecorView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
        // Removing before adding keeps one registration, since the constructor already added it; a
        // second copy would run hide or show twice per layout. The header is then taken from the
        // first child, which exists once the view is attached.
        observer.addOnGlobalLayoutListener(layoutListener);
        // 获取header布局
        getHeaderView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops callbacks while detached; onAttachedToWindow adds the listener back.
        observedDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Only the first child counts as the header; with no children, headerView keeps its previous
     * value.
     */
    private View getHeaderView() {
        if (getChildCount() > 0) {
            headerView = getChildAt(0);
        }
        return headerView;
    }

    private void hideHeader() {
        // The whole layout moves up by headerHeight while only the header fades. The start values
        // are fixed at 0 and 1, so each hide starts from the fully shown position.
        ObjectAnimator hideTranslation = ObjectAnimator.ofFloat(this, "translationY", 0, -headerHeight);
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(headerView, "alpha", 1, 0);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.setInterpolator(new DecelerateInterpolator());
        hideSet.playTogether(hideTranslation, hideAlpha);
        hideSet.setDuration(400);
        hideSet.start();
    }

    private void showHeader() {
        // Mirror of hideHeader, returning translation to 0 and alpha to 1 over the same 400 ms.
        ObjectAnimator showTranslation = ObjectAnimator.ofFloat(this, "translationY", -headerHeight, 0);
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(headerView, "alpha", 0, 1);
        AnimatorSet showSet = new AnimatorSet();
        showSet.setInterpolator(new DecelerateInterpolator());
        showSet.playTogether(showTranslation, showAlpha);
        showSet.setDuration(400);
        showSet.start();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured after each layout pass, so the slide distance follows changes in header size.
        getHeaderViewHeight();
    }

    private void getHeaderViewHeight() {
        if (headerView != null) {
            // E.g. a 120 px header with 16 px top and bottom padding gives a 152 px slide. It
            // stays 0 until onAttachedToWindow has set headerView.
            headerHeight = headerView.getHeight() + getPaddingBottom() + getPaddingTop();
        }
    }
}
