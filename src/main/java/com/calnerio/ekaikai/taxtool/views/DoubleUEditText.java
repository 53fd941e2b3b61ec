/*
 * Edit text that draws a suffix string, "%" by default, near its lower right corner and a
 * horizontal line near its bottom edge, both on top of the normal text. initView sets the color,
 * the line offset and the suffix size from the current text size. It also widens the right padding
 * so typed text stays clear of the suffix. onDraw paints the suffix first, measuring its bounds at
 * draw time, and then the line; both steps share one Paint that each resets. The setters only
 * store values, so changes appear on the next draw.
 */
package com.calnerio.ekaikai.taxtool.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.calnerio.ekaikai.taxtool.R;

public class DoubleUEditText extends AppCompatEditText {

    private Paint paint;
    private int offsetX;
    /**
     * Distance in pixels from the bottom edge up to the line. It defaults to the dp_4 dimension.
     */
    private int offsetY;
    private int color;
    /**
     * Set by measureEndCharacter from the suffix's text bounds at the current paint size.
     */
    private int endCharacterWidth;
    private int endCharacterHeight;
    private float endCharacterSize;
    private int measuredHeight;
    private int measuredWidth;

    private String endCharacter = "%";

    public DoubleUEditText(Context context) {
        super(context);
        initView(context);
    }

    public DoubleUEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleUEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        color = getResources().getColor(R.color.spinner_list_text_normal_color);
        offsetX = getResources().getDimensionPixelSize(R.dimen.dp_0);
        offsetY = getResources().getDimensionPixelSize(R.dimen.dp_4);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        endCharacterSize = getTextSize();
        // Reserves a right-hand strip as wide as the text size in pixels for the suffix. A later
        // setEndCharacterSize does not change this padding.
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp_4), 0, (int) endCharacterSize, 0);
    }

    /**
     * Must run after the paint's text size is set, as drawEndCharacter does, because the bounds
     * depend on it. It also measures the view with unspecified specs and stores the measured size.
     */
    private void measureEndCharacter() {
        Rect bounds = new Rect();
        paint.getTextBounds(endCharacter, 0, endCharacter.length(), bounds);
        endCharacterWidth = bounds.width();
        endCharacterHeight = bounds.height();

        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        Log.d("DoubleUEditText", "2 width : " + measuredHeight + " height : " + measuredWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        measuredHeight = MeasureSpec.makeMeasureSpec(widthMeasureSpec, widthMode);
        measuredWidth = MeasureSpec.makeMeasureSpec(heightMeasureSpec, heightMode);
        Log.d("DoubleUEditText", "1 width : " + measuredHeight + " height : " + measuredWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The parent draws the text first, so the suffix and the line land on top of it.
        super.onDraw(canvas);
        drawEndCharacter(canvas);
        drawUnderline(canvas);
    }

    private void drawEndCharacter(Canvas canvas) {
        // A null or empty suffix skips drawing, so setEndCharacter("") turns the suffix off.
        if (TextUtils.isEmpty(endCharacter)) {
            return;
        }
        paint.reset();
        paint.setTextSize(endCharacterSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);

        measureEndCharacter();

        // drawText places text by its baseline. The x value puts the suffix's bounds width back
        // from the right edge, and y lifts the baseline by the suffix height: a 100 px tall view
        // with a 30 px tall suffix draws at y 70.
        canvas.drawText(endCharacter, // text
                getWidth() - endCharacterWidth, // start x
                getHeight() - endCharacterHeight, // start y
                paint);
    }

    private int getRealWidth() {
        return getWidth() + getPaddingLeft() + getPaddingRight();
    }

    private int getRealHeight() {
        return getHeight() + getPaddingTop() + getPaddingBottom();
    }

    /**
     * The line spans the full width at getHeight() - offsetY. With a 100 px height and offsetY 8
     * it sits at y 92.
     */
    private void drawUnderline(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawLine(// draw bottom line
                0, // start x
                getHeight() - offsetY, // start y
                getWidth(), // stop x
                getHeight() - offsetY, // stop y
                paint);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Stored only. No redraw is requested, so the new suffix shows on the next draw.
     */
    public void setEndCharacter(String endCharacter) {
        this.endCharacter = endCharacter;
    }

    /**
     * Affects only the drawn suffix, not the right padding set in initView.
     */
    public void setEndCharacterSize(float size) {
        this.endCharacterSize = size;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
