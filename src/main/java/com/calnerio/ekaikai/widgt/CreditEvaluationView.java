/*
 * A custom gauge that draws an upper half-arc, rings of tick marks around it, and a centred value
 * with a unit line beneath. show(value) stores the value, refreshes the text and starts an
 * animation chain. A colour animator fades the highlight ticks in over 1200 ms, and when it ends
 * rayAnimator steps the ray count from 0 to getRayCount over 650 ms. Each animator update only
 * stores a field and posts an invalidate, and onDraw reads those fields. Sizes are fixed in dp at
 * construction, and the arc rectangle is rebuilt in onSizeChanged.
 */
package com.calnerio.ekaikai.widgt;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class CreditEvaluationView extends View {
    private Paint arcPaint;
    private Paint tickPaint;
    private Paint unitPaint;
    private Paint valuePaint;

    private float    centerX;
    private float    arcTop;
    private RectF    arcRect;
    private int      radius;
    private int      strokeWidth;
    private int      tickLength;
    private int      padding; //默认的padding值

    private int width;  //view的自定义大小

    private int value = 0;  //获取到的评估额度值
    private int maxValue = 700000;  //最大的额度值
    private int segmentCount = 5;   //最大的额度值离散为n段,每段的评估会有不同数量的扇型被高亮显示
    /**
     * With the defaults this is 700000 / 5 = 140000 per segment.
     */
    private int segmentSize = maxValue / segmentCount;  //每段的大小

    /**
     * Grows from 0 to the value's ray count while rayAnimator runs, and is reset to 0 by show.
     */
    private int animatedRays = 0;   //当前动画显示的射线数
    private int animatedLength = 0;
    /**
     * An ARGB colour written by the colour animator and used for every highlight tick.
     */
    private int highlightColor;

    private String unitText = "信用额度(元)";
    private String valueText = "暂无";

    private ValueAnimator rayAnimator;

    public CreditEvaluationView(Context context) {
        this(context, null);
    }

    public CreditEvaluationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditEvaluationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        width = dpToPx(242);
        // At density 1 this gives a width of 242 px and a radius of 48 px. setViewWidth later uses
        // width / 6 instead.
        radius = width / 5;
        padding = dpToPx(8);
        strokeWidth = dpToPx(16);
        tickLength = dpToPx(12);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FFFFFF"));

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.parseColor("#2CCD8D"));

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(dpToPx(12));
        unitPaint.setColor(Color.parseColor("#FFFFFF"));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        valuePaint.setTypeface(typeface);
        valuePaint.setTextSize(dpToPx(26));
        valuePaint.setColor(Color.parseColor("#FFFFFF"));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int centreX = w / 2;
        // A square of side 2 × (radius + strokeWidth), centred horizontally and then moved down by
        // arcTop. Example at density 1 with default measuring: w = 242 and h = 137, so the square
        // spans x 57..185. arcTop = 121 − 68 + 4 = 57, so it also spans y 57..185, which puts its
        // centre at (121, 121).
        arcRect = new RectF(centreX - radius - strokeWidth, 0, centreX + radius + strokeWidth, (radius + strokeWidth) * 2);
        arcTop = centreX - h / 2 + padding / 2;
        arcRect.offset(0, arcTop);
        centerX = centreX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is width by half the width plus the stroke, e.g. 242 × 137 px at
        // density 1.
        setMeasuredDimension(measureDimension(widthMeasureSpec, width), measureDimension(heightMeasureSpec, width / 2 + strokeWidth));
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        final int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                // The wrap_content case takes the smaller of the offered size and the default,
                // e.g. 200 offered against 242 gives 200.
                result = Math.min(MeasureSpec.getSize(measureSpec), defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = MeasureSpec.getSize(measureSpec);
                break;
            default:
                result = defaultSize;
        }
        return result;
    }

    /**
     * 获取参考的padding值
     *
     * @return
     */
    public int getDefaultPadding() {
        return this.padding;
    }

    /**
     * 根据评估值获取射线数目
     *
     * @return
     */
    private int getRayCount() {
        // Maps the value to 0–5 rays, one per 140000-wide segment, with inclusive upper bounds.
        // For example, 140000 gives 1 and 300000 gives 3. Anything above 700000 stays at 5, and
        // zero or a negative value gives 0.
        if (value <= 0) {
            return 0;
        } else if (value > 0 && value <= segmentSize) {
            return 1;
        } else if (value > segmentSize && value <= 2 * segmentSize) {
            return 2;
        } else if (value > 2 * segmentSize && value <= 3 * segmentSize) {
            return 3;
        } else if (value > 3 * segmentSize && value <= 4 * segmentSize) {
            return 4;
        } else if (value > 4 * segmentSize && value <= 5 * segmentSize) {
            return 5;
        }
        return 5;
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 26 dp at density 1.75 is
        // 45.5 + 0.5 → 46.
        return (int) (dp * getResources().getDisplayMetrics().density + .5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later draws paint over earlier ones, so the ray ticks cover the highlight ticks at the
        // same angles.
        super.onDraw(canvas);
        drawArc(canvas);              //绘制上方大扇型
        drawHighlightTicks(canvas);   //绘制高亮部分的刻度
        drawRayTicks(canvas);         //动画部分,显示的自变化的扇型刻度
        drawUnit(canvas);             //绘制文字单位
        drawValueText(canvas);        //绘制文字值
    }

    private void drawArc(Canvas canvas) {
        // A start angle of 0 with a sweep of -180 runs counter-clockwise from the right, giving
        // only the upper half.
        canvas.drawArc(arcRect, 0, -180, false, arcPaint);
    }

    private void drawHighlightTicks(Canvas canvas) {
        // Only exactly zero skips this step; negative values still draw the highlight ticks.
        if (getValue() == 0) {
            return; //实用数据为0,不需要绘制高亮部分
        }
        canvas.save();
        // The pivot is (centerX, centerX), and the -90° turn makes the first tick point left. Each
        // later 45° turn moves one step clockwise, so the ten steps go all the way round, with the
        // last two landing on the first two positions.
        canvas.rotate(-90, centerX, centerX);
        // The tick sits outside the arc. At density 1, y runs from 57 − 12 − 16 − 8 = 21 to 33,
        // which is 88 to 100 px from the pivot.
        int y1 = (int) arcTop - tickLength - strokeWidth - padding;
        int y2 = y1 + tickLength;
        for (int i = 0; i < 10; i++) {
            tickPaint.setColor(highlightColor);
            canvas.drawLine(centerX, y1, centerX, y2, tickPaint);
            canvas.rotate(45, centerX, centerX);
        }
        canvas.restore();
    }

    private void drawRayTicks(Canvas canvas) {
        // save and restore keep these rotations from reaching the text drawn afterwards.
        canvas.save();
        canvas.rotate(-90, centerX, centerX);
        int y1 = (int) arcTop - tickLength - strokeWidth - padding;
        int y2 = y1 + tickLength;
        // There are at most five rays, from pointing left through straight up to pointing right,
        // drawn with arcPaint.
        for (int i = 0; i < animatedRays; i++) {
            canvas.drawLine(centerX, y1, centerX, y2, arcPaint);
            canvas.rotate(45, centerX, centerX);
        }
        canvas.restore();
    }

    /**
     * 外边给值，然后就会触发动画
     *
     * @param value
     */
    public void show(int value) {
        // A repeated non-zero value is ignored, so its animation doesn't restart. Zero always
        // reanimates.
        if (getValue() == value && value != 0) {
            return;
        }
        setValue(value);
        updateValueText();
        // Reset before starting, so the rays grow from none instead of from the last count.
        animatedRays = 0;
        startAnimation();//调用显示
    }

    /**
     * 做动画的入口
     */
    private void startAnimation() {
        ValueAnimator evaluationAnimator = ValueAnimator.ofInt(0, tickLength);
        evaluationAnimator.setDuration(600);
        evaluationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        evaluationAnimator.addUpdateListener(animation -> onLengthUpdate(animation));

        // Held in a field because it is started later from the colour animator's listener. With a
        // ray count of 0 it stays at 0.
        rayAnimator = ValueAnimator.ofInt(0, getRayCount());
        rayAnimator.setDuration(650);
        rayAnimator.setInterpolator(new LinearInterpolator());
        rayAnimator.addUpdateListener(animation -> onRayUpdate(animation));

        ValueAnimator colorAnimator = ValueAnimator.ofInt(0, 255);
        colorAnimator.setDuration(1200);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(animation -> onColorUpdate(animation));
        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // ray animation starts once the color animation has finished
                rayAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimator.start();
    }

    /**
     * 更新显示周围长度
     *
     * @param animation
     */
    private void onLengthUpdate(ValueAnimator animation) {
        animatedLength = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * 更新显示扇型变化
     *
     * @param animation
     */
    private void onRayUpdate(ValueAnimator animation) {
        animatedRays = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    private void onColorUpdate(ValueAnimator animation) {
        //匹配动态的alpha变化
        highlightColor = Color.argb((Integer) animation.getAnimatedValue(), 44, 205, 141);
        postInvalidate();
    }

    private void drawUnit(Canvas canvas) {
        float startX = (getWidth() - unitPaint.measureText(unitText)) / 2;
        // Both texts are centred by measured width. The unit baseline sits 2 dp above the bottom
        // padding and the value baseline 18 dp above it, e.g. 127 and 111 px at density 1 in a 137
        // px tall view.
        float startY = getHeight() - padding - dpToPx(2);
        canvas.drawText(unitText, startX, startY, unitPaint);
    }

    private void drawValueText(Canvas canvas) {
        float startX = (getWidth() - valuePaint.measureText(valueText)) / 2;
        float startY = getHeight() - padding - dpToPx(18);
        canvas.drawText(valueText, startX, startY, valuePaint);
    }

    /**
     * 更新要显示的真实值
     *
     * @return
     */
    private String updateValueText() {
        // Zero shows the placeholder text. Any other value, negatives included, shows its plain
        // decimal digits.
        if (getValue() == 0) {
            valueText = "暂无";
        } else {
            valueText = getValue() + "";
        }
        return valueText;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setViewWidth(int viewWidth) {
        // Takes dp. The new width and radius are read by the next onMeasure and onSizeChanged,
        // while invalidate only redraws with the current arc rectangle.
        this.width = dpToPx(viewWidth);
        radius = width / 6;
        invalidate();
    }
}
