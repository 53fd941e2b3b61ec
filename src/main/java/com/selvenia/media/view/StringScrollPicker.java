/*
 * Draws each item of a ScrollPickerView as centred text, the selected item white and bold and the
 * others grey.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/**
 * ScrollPickerView of text items: the selected one in white, the others in grey.
 */
public class StringScrollPicker extends ScrollPickerView<String> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    public void drawItem(Canvas canvas, List<String> data, int position, int relative, float centerX, float centerY) {
        // The one paint serves every item, so colour and boldness are set again on each call.
        paint.setColor(relative == 0 ? Color.WHITE : Color.GRAY);
        paint.setFakeBoldText(relative == 0);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so moving the baseline by half of ascent plus descent centres the
        // glyphs on centerY; e.g. ascent -13 and descent 3 put it 5 below.
        canvas.drawText(data.get(position), centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
