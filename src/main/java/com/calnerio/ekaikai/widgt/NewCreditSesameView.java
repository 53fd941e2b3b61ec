/*
 * Draws a gauge: a translucent 210-degree arc that starts at 165 degrees, a ring of tick dots, a
 * centred amount with a caption, and a progress arc over the same rectangle with a bitmap marker
 * and white dot at its end. setSesameValues turns an amount into a sweep angle against maxValue
 * and calls startAnim. startAnim runs two one-second animators, one for sweepAngle and one for
 * displayValue, and each update repaints through postInvalidate. onSizeChanged must run before
 * onDraw because it builds the rectangles the drawers use. setGradient switches the colours and
 * makes onDraw take the sweep-gradient progress path.
 */
package com.calnerio.ekaikai.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.calnerio.ekaikai.account.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewCreditSesameView extends View {

    /**
     * Holds pixels, converted from 180 dp in initPaints; onMeasure uses it when the parent gives
     * no exact size.
     */
    private int defaultSizeDp;
    private int width;
    private int height;
    /**
     * Half the width; drawTicks and drawText also use it as the vertical centre, for rotation
     * pivots and text baselines.
     */
    private int centerX;
    /**
     * Pixel gap (12 dp) between outerRect and innerRect; it also sets how far the tick dots sit
     * inside the arc.
     */
    private int inset;
    private Paint arcPaint, glowPaint, textPaint, highlightPaint, tickPaint, valuePaint, progressPaint;
    private RectF outerRect, innerRect, arcRect;
    private int displayValue = 0;// 当前显示的信用额度
    /**
     * Denominator in setSesameValues: 350000 gives 0.5 of the arc, 105 degrees.
     */
    private int maxValue = 700000;// 信用额度最大值
    /**
     * Animated by startAnim from its current value; the progress arc is drawn from 165 degrees
     * through this many degrees.
     */
    private float sweepAngle = 0;// 当前进度角度
    /**
     * Defaults to the full 210 degrees, so startAnim without setSesameValues fills the whole arc
     * while the number animates to targetValue, 0.
     */
    private float targetSweep = 210;// 目标进度角度

    private String unitText = "";
    private String titleText = "";

    private Paint pointPaint;
    private Bitmap pointBitmap;
    private Matrix pointMatrix;
    /**
     * Filled by PathMeasure.getPosTan with the end point of the progress arc, where the marker is
     * drawn.
     */
    private float[] pointPos;
    private float[] pointTangent;

    private int targetValue;
    private boolean gradientMode = false;
    /**
     * Given to SweepGradient with null positions, so the three colours are spread evenly around
     * the sweep.
     */
    private int[] gradientColors = {
            Color.parseColor("#42e7e0"),
            Color.parseColor("#91ffa1"),
            Color.parseColor("#5ef0c9")
    };

    public NewCreditSesameView(Context context) {
        this(context, null);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    String[] levelLabels = {
            "350", "较差", "550",
            "中等", "600", "良好",
            "650", "优秀", "700",
            "极好", "950"
    };

    /**
     * Runs once from the constructor, which works because dp2px only needs getResources(). The
     * marker bitmap decoded here is read for its width and height on every progress draw.
     */
    private void initPaints() {
        //DP控件默认尺寸
        defaultSizeDp = dp2px(180);
        // 计算圆弧距离
        inset = dp2px(12);
        // 初始划弧的画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(dp2px(3));
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Must follow setColor, because setColor also sets alpha from the colour (opaque white)
        // and would undo 90/255 translucency.
        arcPaint.setAlpha(90);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 划弧的发光效果的画笔
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStrokeWidth(dp2px(4));
        glowPaint.setColor(Color.WHITE);
        glowPaint.setAlpha(80);
        glowPaint.setStyle(Paint.Style.STROKE);
        // 中心字体的画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStrokeWidth(dp2px(4));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAlpha(120);
        // 划弧上的刻度画笔
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(dp2px(2));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setAlpha(80);
        // 信用额度字体画笔
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(dp2px(30));
        valuePaint.setColor(Color.WHITE);
        // 划弧进度条画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(dp2px(3));
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        //渐变指针
        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_point);
        pointPos = new float[2];
        pointTangent = new float[2];
        pointMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are resolved separately; e.g. wrap_content in a 300 px parent at
        // density 2 gives min(300, 360) = 300.
        setMeasuredDimension(
                resolveMeasure(widthMeasureSpec, defaultSizeDp),
                resolveMeasure(heightMeasureSpec, defaultSizeDp));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2;
        // outerRect and arcRect share the same 20 px (not dp) margin, so the progress arc lies
        // exactly on the background arc.
        outerRect = new RectF(20, 20, width - 20, height - 20);
        innerRect = new RectF(20 + inset, 20 + inset, width - 20 - inset, height - 20 - inset);
        arcRect = new RectF(20, 20, width - 20, height - 20);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is drawn last so it sits on top of the background arc, ticks and text.
        super.onDraw(canvas);
        // 绘制背景大圆弧
        drawBackgroundArc(canvas);
        // 绘制刻度
        drawTicks(canvas);
        // 绘制字体：【信用额度：xxx】
        drawText(canvas);
        // 绘制进度
        if (gradientMode) {
            // 渐变色进度
            drawGradientProgress(canvas);
        } else {
            // 普通进度
            drawProgress(canvas);
        }
    }

    /**
     * 绘制刻度
     *
     * @param canvas
     */
    private void drawTicks(Canvas canvas) {
        canvas.save();
        // Dots are drawn straight above the pivot (270 degrees), so rotating by -105 puts the
        // first dot at 165 degrees, where the arcs start.
        canvas.rotate(-105, centerX, centerX);
        // Y of each dot measured from the top: the 20 px margin plus inset, pulled outward by half
        // the glow stroke width and one more pixel.
        int startY = (int) (inset + 20 - glowPaint.getStrokeWidth() / 2 - 1);
        int tickCount = 35;
        for (int i = 0; i <= tickCount; i++) {
            canvas.drawPoint(centerX, startY, tickPaint);
            // 210 / 35 is integer division, 6, so the 36 dots (i from 0 to 35) step 6 degrees and
            // the last lands at 210, the end of the arc.
            canvas.rotate(210 / 35, centerX, centerX);
        }
        canvas.restore();
    }

    /**
     * 绘制进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // 绘制进度
        Path path = new Path();
        // Same start angle as the background arc; with sweepAngle 0 the path is empty and
        // getLength() is 0.
        path.addArc(arcRect, 165, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // A rate of 1 takes the point at the full path length, i.e. the current end of the
        // progress.
        float rate = 1;
        pathMeasure.getPosTan(pathMeasure.getLength() * rate, pointPos, pointTangent);
        pointMatrix.reset();
        // Shifts the bitmap by half its size so its centre sits on the arc end point.
        pointMatrix.postTranslate(pointPos[0] - pointBitmap.getWidth() / 2, pointPos[1] - pointBitmap.getHeight() / 2);
        // 进度画笔
        canvas.drawPath(path, progressPaint);
        // Before any progress, the marker is skipped so no dot shows at the start of the arc.
        if (sweepAngle == 0) return;
        // 绘制带渐变色的点
        canvas.drawBitmap(pointBitmap, pointMatrix, pointPaint);
        // The bitmap is drawn with pointPaint's previous colour; the colour is then set to white
        // for the 8 px circle over the marker's centre.
        pointPaint.setColor(Color.WHITE);
        canvas.drawCircle(pointPos[0], pointPos[1], 8, pointPaint);
    }

    /**
     * 绘制渐变色进度
     *
     * @param canvas
     */
    private void drawGradientProgress(Canvas canvas) {
        Path path = new Path();
        path.addArc(arcRect, 165, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float rate = 1;
        pathMeasure.getPosTan(pathMeasure.getLength() * rate, pointPos, pointTangent);
        pointMatrix.reset();
        pointMatrix.postTranslate(pointPos[0] - pointBitmap.getWidth() / 2, pointPos[1] - pointBitmap.getHeight() / 2);
        // 绘制进度
        progressPaint.setShader(new SweepGradient(pointPos[0] - pointBitmap.getWidth() / 2, pointPos[1] - pointBitmap.getHeight() / 2, gradientColors, null));
        // 绘制带渐变色的弧
        canvas.drawPath(path, progressPaint);
        // 绘制带渐变色的点
        if (sweepAngle == 0) return;
        canvas.drawBitmap(pointBitmap, pointMatrix, pointPaint);
        pointPaint.setColor(Color.WHITE);
        canvas.drawCircle(pointPos[0], pointPos[1], 8, pointPaint);
    }

    /**
     * 绘制字体
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // textPaint is shared by the amount and the caption, so each size is set again before each
        // draw; otherwise the 16 dp caption size would carry over to the next frame.
        textPaint.setTextSize(dp2px(32));
        textPaint.setStyle(Paint.Style.STROKE);
        String text = String.valueOf(displayValue);
        // Baseline 5 dp above the centre, with the caption 22 dp below it, so the two lines
        // straddle the middle.
        canvas.drawText(text, centerX, centerX - dp2px(5), textPaint);
        textPaint.setTextSize(dp2px(16));
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText("信用额度(元)", centerX, centerX + dp2px(22), textPaint);
    }

    /**
     * 绘制背景弧
     *
     * @param canvas
     */
    private void drawBackgroundArc(Canvas canvas) {
        // 165 + 210 ends at 375, i.e. 15 degrees, so the arc is symmetric about the top of the
        // circle.
        canvas.drawArc(outerRect, 165, 210, false, arcPaint);
    }

    /**
     * DP转PX
     *
     * @param dp
     * @return
     */
    public int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation; e.g. density 2.75 and 3 dp
        // gives 8.25 + 0.5, cast to 8.
        return (int) (density * dp + 0.5f);
    }

    public int resolveMeasure(int measureSpec, int defaultSize) {
        // Kept for UNSPECIFIED, where the parent imposes no limit.
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST://wrap_content
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY://match_parent()
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * 设置信用额度的数值
     *
     * @param value
     */
    public void setSesameValues(int value) {
        // E.g. 140000 / 700000 = 0.2, so targetSweep is 42 degrees; amounts above maxValue give
        // more than 210 degrees.
        float percentage = value / (maxValue * 1f);
        targetSweep = percentage * 210.0f;
        unitText = "信用额度(元)";
        targetValue = value;
        startAnim();
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Both animators start from the current values, so a later call animates on from wherever
        // the last one stopped.
        ValueAnimator sweepAnim = ValueAnimator.ofFloat(sweepAngle, targetSweep);
        sweepAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnim.setDuration(1000);
        sweepAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                // postInvalidate schedules onDraw, which reads the updated sweepAngle.
                postInvalidate();
            }
        });
        sweepAnim.start();

        // 数字增长动画
        ValueAnimator numberAnim = ValueAnimator.ofInt(displayValue, targetValue);
        numberAnim.setDuration(1000);
        numberAnim.setInterpolator(new LinearInterpolator());
        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                displayValue = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        numberAnim.start();
    }

    /**
     * Only changes paints and the draw mode; nothing is invalidated here, so the change shows on
     * the next redraw. The gradient colour for arcPaint carries its own alpha (0x52), replacing
     * the earlier setAlpha(90), and the non-gradient branch leaves arcPaint as it is.
     */
    public void setGradient(boolean isGradientMode) {
        gradientMode = isGradientMode;
        if (isGradientMode) {
            valuePaint.setColor(Color.parseColor("#00BC71"));
            textPaint.setColor(Color.parseColor("#00BC71"));
            tickPaint.setColor(Color.parseColor("#00BC71"));
            arcPaint.setColor(Color.parseColor("#52bbc1ba"));
        } else {
            valuePaint.setColor(Color.WHITE);
            textPaint.setColor(Color.WHITE);
            tickPaint.setColor(Color.WHITE);
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public String getCurrentTime() {
        Date date = new Date();
        // A new formatter per call, so no formatter state is shared between calls; the output
        // separates year, month and day with colons.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        return sdf.format(date);
    }
}
