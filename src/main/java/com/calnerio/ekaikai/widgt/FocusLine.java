/*
 * A thin underline view: a full-width background line, plus a thicker focus line that grows
 * outward from the middle. trackFocus sets the focused flag and starts a 500 ms animator that
 * drives halfExtent. Each update posts a redraw, and onDraw draws the background and then the
 * focus line from the stored fields. viewWidth comes from onSizeChanged, or from setWidth if no
 * size has arrived yet.
 */
package com.calnerio.ekaikai.widgt;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class FocusLine extends View {

    private int  viewWidth;
    private int  strokeWidth;

    private Paint backgroundPaint;
    private Paint focusPaint;

    /**
     * The distance the focus line reaches on each side of the middle, at most half of viewWidth.
     */
    private float halfExtent;
    /**
     * Toggled by showBackGround. When false, only the focus line is drawn.
     */
    private boolean showBackground = true;

    private boolean focused;

    public FocusLine(Context context) {
        super(context);
        initPaints();
    }

    public FocusLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FocusLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public FocusLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        // Adding 0.5 before truncating rounds, e.g. 1.5 dp at density 3 is 4.5 + 0.5 → 5 px.
        strokeWidth = dpToPx(1.5f);

        focusPaint = new Paint();
        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeCap(Paint.Cap.ROUND);
        focusPaint.setColor(Color.parseColor("#00BC71"));
        focusPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(Color.parseColor("#9E9E9E"));
        // 0.4 dp at density 3 gives 1.2 + 0.5 → 1 px, so the background line is thinner than the
        // focus line.
        backgroundPaint.setStrokeWidth(dpToPx(0.4f));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode1 = MeasureSpec.getMode(heightMeasureSpec);
        // For a wrap_content height the view is exactly one focus stroke tall. Other modes fall
        // back to View's default measuring.
        if (specMode1 == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthMeasureSpec, strokeWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored before drawing uses it. This overwrites any width given through setWidth.
        this.viewWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawFocusLine(canvas);
    }

    /**
     * 绘制动画部分的线
     *
     * @param canvas
     */
    private void drawFocusLine(Canvas canvas) {
        if (!focused) {
            return;
        }
        // Both halves start at the middle and run outward by halfExtent, at y = strokeWidth / 2 so
        // the stroke fits the height. E.g. width 300 with halfExtent 60 draws from 90 to 210.
        canvas.drawLine(viewWidth / 2, strokeWidth / 2, viewWidth / 2 - halfExtent, strokeWidth / 2, focusPaint);
        canvas.drawLine(viewWidth / 2, strokeWidth / 2, viewWidth / 2 + halfExtent, strokeWidth / 2, focusPaint);

    }

    /**
     * 绘制原始的静止线
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        if (!showBackground) {
            return;
        }
        canvas.drawLine(0, strokeWidth / 2, viewWidth, strokeWidth / 2, backgroundPaint);
    }

    public void showBackGround(boolean isShow) {
        showBackground = isShow;
        postInvalidate();
    }

    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + .5f);
    }

    public void trackFocus(boolean focused) {
        this.focused = focused;
        if (focused) {
            animateExpand();
        } else {
            animateCollapse();
        }
    }

    public void setWidth(int modelWidth) {
        // Applies only while no size has been reported, and the value is in dp.
        if (viewWidth == 0) {
            viewWidth = dpToPx(modelWidth);
        }
    }

    private void animateExpand() {
        // viewWidth / 2 is integer division, so an odd width such as 301 expands to 150.
        ValueAnimator animator = ValueAnimator.ofFloat(0, viewWidth / 2);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> onExpandUpdate(animation));
        animator.start();
    }

    private void onExpandUpdate(ValueAnimator animation) {
        halfExtent = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    private void animateCollapse() {
        ValueAnimator animator = ValueAnimator.ofFloat(viewWidth / 2, 0);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> onCollapseUpdate(animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // One last redraw once the collapse ends.
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    private void onCollapseUpdate(ValueAnimator animation) {
        halfExtent = (float) animation.getAnimatedValue();
        postInvalidate();
    }
}
