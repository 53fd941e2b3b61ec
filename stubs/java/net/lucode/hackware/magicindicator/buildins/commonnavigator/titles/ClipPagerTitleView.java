/* Stand-in for MagicIndicator's ClipPagerTitleView (library not served): a tab title that draws its
 * text in the text colour and paints the part the pager has scrolled into in the clip colour, so a
 * selected title is fully in the clip colour. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int horizontalPadding;
    private String text = "";
    private int textColor = 0xff000000;
    private int clipColor = 0xff000000;
    private float clipPercent;
    private boolean clipFromLeft = true;

    public ClipPagerTitleView(Context context) {
        this(context, null);
    }

    public ClipPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        horizontalPadding = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setText(String newText) {
        text = newText == null ? "" : newText;
        setContentDescription(text);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setClipColor(int color) {
        clipColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int wantedWidth = getContentWidth() + 2 * horizontalPadding;
        int wantedHeight = (int) Math.ceil(fm.descent - fm.ascent) + horizontalPadding;
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - getContentWidth()) / 2f;
        float y = (getHeight() - fm.descent - fm.ascent) / 2f;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent > 0f) {
            canvas.save();
            int clipWidth = (int) (getWidth() * clipPercent);
            if (clipFromLeft) {
                canvas.clipRect(0, 0, clipWidth, getHeight());
            } else {
                canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
            }
            paint.setColor(clipColor);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setClip(1f, true);
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setClip(0f, true);
        setSelected(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The clip colour comes in from the side the pager moves from.
        setClip(enterPercent, leftToRight);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // What is left of the clip colour stays on the side the pager moves to.
        setClip(1f - leavePercent, !leftToRight);
    }

    @Override
    public int getContentWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    private void setClip(float percent, boolean fromLeft) {
        clipPercent = Math.max(0f, Math.min(1f, percent));
        clipFromLeft = fromLeft;
        invalidate();
    }
}
