/*
 * Shows a picture fitted into the view with a movable crop window over it, and cuts the window's
 * part out on request. The window lives in the four Edge constants, not in this view:
 * initCropWindow sets them to imageRect, the pressed Handle moves them on touch, and onDraw and
 * getCroppedImage read them. cropWindowReady gates all three and is cleared when the picture or
 * the view size changes.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.crop.handle.Handle;
import com.selvenia.media.util.DisplayUtil;
import com.selvenia.media.util.HandleUtil;

/**
 * Image view with a crop window over the picture. The window starts on the whole picture; a touch
 * grabs a corner, a side or the inside (HandleUtil) and drags it (Handle), and getCroppedImage
 * cuts the part under the window out of the picture.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Where the fitted picture lies in view pixels, clipped to the view; it bounds every drag and
     * sets the crop scale.
     */
    private final RectF imageRect = new RectF();
    private final PointF touchOffset = new PointF();
    private Handle pressedHandle;
    private boolean cropWindowReady;

    /**
     * Grab distance passed to HandleUtil, 24dp; snapRadius, 3dp, goes to the handle as its
     * snapping margin.
     */
    private float touchRadius;
    private float snapRadius;
    private Paint borderPaint;
    private Paint surroundingPaint;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        touchRadius = DisplayUtil.dp2px(24);
        snapRadius = DisplayUtil.dp2px(3);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtil.dp2px(2));
        borderPaint.setColor(Color.WHITE);
        surroundingPaint = new Paint();
        surroundingPaint.setColor(Color.parseColor("#B0000000"));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clearing the flag puts the window back on the whole new picture; if the view has no size
        // yet, onLayout places it later.
        cropWindowReady = false;
        initCropWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a size change clears the flag, so a plain relayout keeps the user's window;
        // initCropWindow does nothing while the flag is set.
        if (changed) {
            cropWindowReady = false;
        }
        initCropWindow();
    }

    /**
     * Puts the window on the whole picture, once the picture and the view size are known.
     */
    private void initCropWindow() {
        if (cropWindowReady || !updateImageRect()) {
            return;
        }
        Edge.LEFT.setCoordinate(imageRect.left);
        Edge.TOP.setCoordinate(imageRect.top);
        Edge.RIGHT.setCoordinate(imageRect.right);
        Edge.BOTTOM.setCoordinate(imageRect.bottom);
        cropWindowReady = true;
        invalidate();
    }

    /**
     * Where the picture is drawn in this view; false while there is no picture or no size.
     */
    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix maps the picture into the content area, so the padding offset follows.
        // E.g. a 1000 x 500 picture fitted into a 300 x 300 view without padding gives (0, 75,
        // 300, 225).
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        // intersect clips to the view and returns false when the picture lies wholly outside it.
        return imageRect.intersect(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropWindowReady) {
            return;
        }
        final float left = Edge.LEFT.getCoordinate();
        final float top = Edge.TOP.getCoordinate();
        final float right = Edge.RIGHT.getCoordinate();
        final float bottom = Edge.BOTTOM.getCoordinate();
        // Dim the picture around the window, then draw its border.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, surroundingPaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, surroundingPaint);
        // The side strips run only between top and bottom, so they never overlap the full-width
        // strips above and below.
        canvas.drawRect(imageRect.left, top, left, bottom, surroundingPaint);
        canvas.drawRect(right, top, imageRect.right, bottom, surroundingPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !cropWindowReady) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = HandleUtil.getPressedHandle(event.getX(), event.getY(),
                        Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
                        Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate(), touchRadius);
                // A touch that grabs nothing is declined, so the rest of that gesture is not
                // delivered here.
                if (pressedHandle == null) {
                    return false;
                }
                // Keep the distance between the finger and what it grabbed while dragging.
                HandleUtil.getOffset(pressedHandle, event.getX(), event.getY(),
                        Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
                        Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate(), touchOffset);
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == null) {
                    return false;
                }
                // The finger plus the stored offset is where the grabbed part should go; the
                // handle moves the Edge constants with imageRect as bounds.
                pressedHandle.updateCropWindow(event.getX() + touchOffset.x, event.getY() + touchOffset.y, imageRect, snapRadius);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHandle == null) {
                    return false;
                }
                // Dropping the handle makes later moves without a new ACTION_DOWN be ignored.
                pressedHandle = null;
                invalidate();
                return true;
            // getAction is not masked, so second-finger events fall here and are declined.
            default:
                return false;
        }
    }

    /**
     * The part of the picture under the crop window, in the picture's own pixels; null while there
     * is no picture.
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!cropWindowReady || drawable == null) {
            return null;
        }
        // The bitmap's own size, not the intrinsic one, drives the scaling below, so a difference
        // between the two does not shift the cut.
        Bitmap source = toBitmap(drawable);
        // The picture fills imageRect; scale the window from view pixels to picture pixels.
        final float scaleX = source.getWidth() / imageRect.width();
        final float scaleY = source.getHeight() / imageRect.height();
        // E.g. a 1000-pixel-wide picture shown 300 wide gives scaleX about 3.33, so a window 30
        // pixels right of imageRect.left starts at x = 100.
        int x = Math.max(0, Math.round((Edge.LEFT.getCoordinate() - imageRect.left) * scaleX));
        int y = Math.max(0, Math.round((Edge.TOP.getCoordinate() - imageRect.top) * scaleY));
        // Rounding can run past the bitmap, so width and height are clamped to what remains after
        // x and y, then raised to at least 1 since createBitmap rejects a zero size.
        int width = Math.min(source.getWidth() - x, Math.round(Edge.getWidth() * scaleX));
        int height = Math.min(source.getHeight() - y, Math.round(Edge.getHeight() * scaleY));
        return Bitmap.createBitmap(source, x, y, Math.max(1, width), Math.max(1, height));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable's bitmap is returned as is; other drawables are drawn once into a new
        // bitmap of their intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
