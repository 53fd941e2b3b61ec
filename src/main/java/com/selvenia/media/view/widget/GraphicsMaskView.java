/*
 * Draws a portrait outline frame above a tappable icon and, in mode 2, a green band that fades
 * upward and slides down inside the frame. onLayout sizes and centres the frame from the view
 * height and places the icon near the bottom. onDraw then paints the frame, the band and the icon
 * in that order. While mode is 2, each band draw posts another invalidation, which keeps the
 * animation running. The frame rectangle is exposed through MaskProvider, and touches inside the
 * icon's bounds report the current mode to a MaskClickListener.
 */
package com.selvenia.media.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvenia.media.R;
import com.selvenia.media.MaskProvider;
import com.selvenia.media.util.DisplayUtil;

public class GraphicsMaskView extends View implements MaskProvider {

    private float scanX;
    /**
     * -1 marks a restart: the next band draw puts the band at scanStartY instead of advancing it.
     */
    private float scanY = -1;
    /**
     * Pixels the band moves down on each drawn frame.
     */
    private float scanStep = 6;
    private float gradientHeight;
    private float maskWidth;
    private float maskHeight;

    private float scanStartY;
    private float bottomMargin;
    private float previewY;
    private float previewX;

    private Paint linePaint;
    private Paint auxPaint;

    private Bitmap gradientBitmap;
    private Bitmap previewBitmap;

    private int startColor = 0xFF00bc71;
    /**
     * Subtracting the alpha byte leaves the same RGB with zero alpha, so the gradient runs from
     * opaque green to fully transparent green.
     */
    private int endColor = 0xFF00bc71 - 0xFF000000;

    // 1: photo icon, no scan line; 2: scan icon with the moving scan line
    private static int mode = 1;

    private MaskClickListener clickListener;

    /**
     * A single instance, updated in place by onLayout; getMaskRect returns this same object, so
     * callers see later layout changes.
     */
    private RectF maskRect = new RectF();
    private RectF previewRect;

    public GraphicsMaskView(Context context) {
        super(context);
        initView();
    }

    public GraphicsMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GraphicsMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GraphicsMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DisplayUtil.dp2px(1));
        linePaint.setColor(Color.parseColor("#00bc71"));

        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);

        // This dp value only holds until onLayout recomputes scanX to centre the frame.
        scanX = DisplayUtil.dp2px(50);
        gradientHeight = DisplayUtil.dp2px(40);
        scanStartY = DisplayUtil.dp2px(40);
        bottomMargin = DisplayUtil.dp2px(5);
        // mode is static, so constructing any instance resets it to 1 for every instance.
        mode = 1;

        // Decoded here because onLayout reads the icon's width and height to place it.
        previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
        drawScanLine(canvas);
        drawPreview(canvas);
    }

    /**
     * Returns early when the mode is unchanged, so the icon is not decoded again. Values other
     * than 1 or 2 are stored without changing the icon. Mode 2 also resets scanY so the band
     * starts again at the top of the frame.
     */
    public void setMaskViewModel(int mode){
        if (mode == GraphicsMaskView.mode){
            return;
        }

        if (mode == 1){
            previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo);
        }else if (mode == 2){
            previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scan);
            scanY = -1;
        }

        GraphicsMaskView.mode = mode;
        postInvalidateOnAnimation();

    }

    private void drawFrame(Canvas canvas){
        canvas.drawLine(maskRect.left, maskRect.top, maskRect.right, maskRect.top, linePaint);
        canvas.drawLine(maskRect.left, maskRect.top, maskRect.left, maskRect.bottom, linePaint);
        canvas.drawLine(maskRect.right, maskRect.top, maskRect.right, maskRect.bottom, linePaint);
        canvas.drawLine(maskRect.left, maskRect.bottom, maskRect.right, maskRect.bottom, linePaint);
    }

    /**
     * Advances the band by scanStep on every call after the first, then posts another frame, so
     * the band keeps moving as long as mode stays 2.
     */
    private void drawScanLine(Canvas canvas){
        if (mode == 1){
            return;
        }
        if (scanY == -1){
            scanY = scanStartY;
        } else {
            scanY += scanStep;
        }

        // Built once on first use, using the width at that time; later layouts do not rebuild it.
        if (gradientBitmap == null){
            gradientBitmap = createGradientBitmap();
        }
        canvas.drawBitmap(gradientBitmap, scanX, scanY, null);

        // Wraps after drawing. For example, with height 1000, bottomMargin 10 and gradientHeight
        // 80, scanY resets once it reaches 910, so the band's lower edge stops at 990, the frame's
        // bottom.
        if (scanY >= getHeight() - bottomMargin - gradientHeight){
            scanY = scanStartY;
        }

        postInvalidateOnAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame fills the height between scanStartY and bottomMargin, and its width is height
        // × 210/297 (a height of 297 gives 210). It is then centred horizontally, and scanX is
        // reused as its left edge so the band lines up with it.
        maskHeight = getHeight() - bottomMargin - scanStartY;
        maskWidth = (float) (maskHeight * 210.0/297.0);
        scanX = (getWidth() - maskWidth) / 2;

        maskRect.left = scanX;
        maskRect.right = scanX + maskWidth;
        maskRect.top = scanStartY;
        maskRect.bottom = scanStartY + maskHeight;


        // The icon is centred horizontally, and its bottom edge sits three margins above the
        // view's bottom, two margins above the frame's bottom edge.
        previewX = (getWidth() - previewBitmap.getWidth()) / 2;
        previewY = getHeight() - bottomMargin * 3 - previewBitmap.getHeight();
        previewRect  = new RectF(previewX, previewY, previewX + previewBitmap.getWidth(), previewY + previewBitmap.getHeight());
    }

    private void drawPreview(Canvas canvas){
        canvas.drawBitmap(previewBitmap, previewX, previewY, null);
    }

    private Bitmap createGradientBitmap() {
        // After layout this equals maskWidth, because scanX is the frame's left inset.
        int width = (int) (getWidth() - scanX * 2);
        int height = (int) (gradientHeight);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        int[] colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;

        // The gradient runs from y = gradientHeight to y = 0, so startColor fills the bottom row
        // and the band fades out toward its top.
        Shader shader = new LinearGradient(0, gradientHeight, 0,
                0, colors, null, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawRect(new RectF(0, 0, width, gradientHeight), paint);

        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch coordinates are truncated to whole pixels before the hit test. The listener fires
        // for every event type inside the icon, and the default View handling still decides the
        // return value.
        if (previewRect.contains((int)event.getX(), (int)event.getY())){
            if (clickListener != null){
                clickListener.onClick(mode);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The parameter type differs from View's, so this is an overload rather than an override, and
     * it leaves View's own click listener untouched.
     */
    public void setOnClickListener(MaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RectF getMaskRect() {
        return maskRect;
    }

    @Override
    public View getMaskView() {
        return this;
    }

    public interface MaskClickListener {
        void onClick(int mode);
    }
}
