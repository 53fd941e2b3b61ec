/*
 * Draws the image with a layered right and bottom border, a dark inner line and a light outer
 * line, so it looks like stacked photos. Each constructor calls initPaints, which sets the base
 * length, builds the two paints and reserves right and bottom padding so the image stays clear of
 * the lines. onDraw then draws the image first and both frames over it.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvenia.media.util.FileUtils;

public class PhotoFrame extends AppCompatImageView {
    private Paint darkPaint;
    private Paint lightPaint;
    private float padding;
    private float unit;

    public PhotoFrame(Context context) {
        super(context);
        initPaints();
    }

    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PhotoFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // The unit from FileUtils.dp2px(…, 1) is the base length, and every offset and stroke
        // width is a multiple of it. For example, with unit = 2 px the padding is 10 px.
        unit = FileUtils.dp2px(getResources() , 1);//标准单位
        padding = 5 * unit;

        //绘制深色的线 98989A
        darkPaint = new Paint();
        darkPaint.setAntiAlias(true);
        darkPaint.setColor(Color.parseColor("#98989A"));
        darkPaint.setStrokeWidth(unit);

        //绘制浅色的线 D4D4D4
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(Color.parseColor("#D4D4D4"));
        lightPaint.setStrokeWidth(unit);

        //内外边框总计占用5个单位，因此将这5个单位设置为padding
        setPadding(0 , 0 , (int)padding , (int)padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so both frames land on top of it.
        super.onDraw(canvas);
        //依次绘制两条边
        drawOuterFrame(canvas);
        drawInnerFrame(canvas);
    }

    /**
     * 绘制外面的浅色边框（右 下）
     */
    private void drawOuterFrame(Canvas canvas) {
        // The light lines sit one unit in from the right and bottom edges and start four units in.
        // With width 100 and unit 2, the right line is at x = 98 and runs from y = 8 down.
        canvas.drawLine(getWidth() - unit , 4 * unit , getWidth() - unit , getHeight() - unit / 2 , lightPaint);
        canvas.drawLine(4 * unit , getHeight() -unit, getWidth() - unit , getHeight()-unit , lightPaint);
    }

    /**
     * 画叠加的边框（右 下）
     */
    private void drawInnerFrame(Canvas canvas) {
        // The dark lines sit three units in and start two units in, so they cross the padding
        // strip inside the light lines.
        canvas.drawLine(getWidth() - 3 * unit,  2 * unit , getWidth() - 3 * unit, getHeight() - 3 * unit , darkPaint);
        canvas.drawLine(2 * unit , getHeight() -3 * unit, getWidth() - 3 * unit, getHeight() - 3 * unit , darkPaint);
    }
}
