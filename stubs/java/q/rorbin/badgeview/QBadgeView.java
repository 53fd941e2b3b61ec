/* Stand-in for QBadgeView (library not served): a badge bound to a target view. It draws itself as
 * a drawable in the target's overlay, at the chosen gravity and offsets: a dot for number -1, the
 * number (99+ above 99) on a round background otherwise, nothing for 0 or after hide(). */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View {
    private final BadgeDrawable badge = new BadgeDrawable();
    private final View.OnLayoutChangeListener relayout =
            (v, l, t, r, b, ol, ot, or, ob) -> placeBadge();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private boolean shown;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        offsetX = px(1, TypedValue.COMPLEX_UNIT_DIP);
        offsetY = offsetX;
    }

    /**
     * This stub leaves the target where it is and draws the badge in the target's overlay, so this
     * view itself is never added to a layout; the QBadgeView library instead removes the target
     * from its parent and puts it, with the badge view, into a new container in its place.
     */
    public QBadgeView bindTarget(View newTarget) {
        if (target != null) {
            target.getOverlay().remove(badge);
            target.removeOnLayoutChangeListener(relayout);
            shown = false;
        }
        target = newTarget;
        if (target != null) {
            target.addOnLayoutChangeListener(relayout);
            update();
        }
        return this;
    }

    public QBadgeView setBadgeGravity(int newGravity) {
        gravity = newGravity;
        update();
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? px(x, TypedValue.COMPLEX_UNIT_DIP) : x;
        offsetY = isDpValue ? px(y, TypedValue.COMPLEX_UNIT_DIP) : y;
        update();
        return this;
    }

    public QBadgeView stroke(int color, float width, boolean isDpValue) {
        badge.strokePaint.setColor(color);
        badge.strokePaint.setStrokeWidth(isDpValue ? px(width, TypedValue.COMPLEX_UNIT_DIP) : width);
        update();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        badge.backgroundPaint.setColor(color);
        update();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        badge.textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        update();
        return this;
    }

    /** -1 shows a dot, 0 hides the badge, a positive number is shown (99+ above 99). */
    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        update();
        return this;
    }

    /**
     * The animate argument is ignored in this stub, which simply sets the number to 0; the
     * QBadgeView library plays a disappearing animation when it is true.
     */
    public void hide(boolean animate) {
        number = 0;
        update();
    }

    private void update() {
        if (target == null) {
            return;
        }
        boolean show = number != 0;
        if (show && !shown) {
            target.getOverlay().add(badge);
        } else if (!show && shown) {
            target.getOverlay().remove(badge);
        }
        shown = show;
        if (show) {
            badge.text = number < 0 ? "" : (number > 99 ? "99+" : String.valueOf(number));
            placeBadge();
        }
    }

    private void placeBadge() {
        if (target == null || !shown) {
            return;
        }
        int height;
        int width;
        if (badge.text.isEmpty()) {
            height = (int) px(8, TypedValue.COMPLEX_UNIT_DIP);
            width = height;
        } else {
            Paint.FontMetrics fm = badge.textPaint.getFontMetrics();
            height = (int) Math.ceil(fm.descent - fm.ascent + px(4, TypedValue.COMPLEX_UNIT_DIP));
            width = Math.max(height, (int) Math.ceil(badge.textPaint.measureText(badge.text)) + height / 2);
        }
        Rect container = new Rect(0, 0, target.getWidth(), target.getHeight());
        Rect bounds = new Rect();
        Gravity.apply(gravity, width, height, container, (int) offsetX, (int) offsetY, bounds,
                target.getLayoutDirection());
        badge.setBounds(bounds);
        badge.invalidateSelf();
        target.invalidate();
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /** Round background, optional stroke, centred text. */
    private static final class BadgeDrawable extends Drawable {
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String text = "";

        BadgeDrawable() {
            backgroundPaint.setColor(0xFFE84E40);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(0);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF r = new RectF(getBounds());
            float radius = r.height() / 2f;
            canvas.drawRoundRect(r, radius, radius, backgroundPaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawRoundRect(r, radius, radius, strokePaint);
            }
            if (!text.isEmpty()) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            backgroundPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            backgroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
