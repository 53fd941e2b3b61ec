/* Stand-in for BGA QRCode 1.2's QRCodeView (library not served; no camera on a host). The "camera"
 * is the image file named by the system property stub.capture.image: startCamera() shows it (or
 * reports onScanQRCodeOpenCameraError() when the file cannot be read; with the property unset the
 * camera sees nothing), and spotting decodes it and reports the text once per image, as a real
 * scanner reports a code it keeps seeing only after it is shown again. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {
    private static final String IMAGE_PROPERTY = "stub.capture.image";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private final ScanBox scanBox;
    private final Runnable spot = this::spotOnce;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private Bitmap frame;
    private String frameKey;
    private String reportedKey;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBox = new ScanBox(context);
        scanBox.setVisibility(GONE);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one camera frame; returns null when it holds no code. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate newDelegate) {
        delegate = newDelegate;
    }

    public void startCamera() {
        if (cameraOn) {
            return;
        }
        String path = System.getProperty(IMAGE_PROPERTY);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Bitmap bitmap = file.canRead() ? BitmapFactory.decodeFile(path) : null;
            if (bitmap == null) {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
                return;
            }
            frame = bitmap;
            frameKey = file.getAbsolutePath() + ":" + file.lastModified();
            preview.setImageBitmap(bitmap);
        }
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        frame = null;
        frameKey = null;
        reportedKey = null;
        preview.setImageDrawable(null);
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void startSpot() {
        startSpotDelay(0);
    }

    public void startSpotDelay(int delayMs) {
        spotting = true;
        handler.removeCallbacks(spot);
        handler.postDelayed(spot, Math.max(0, delayMs));
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spot);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void spotOnce() {
        if (!spotting || !cameraOn || frame == null || frameKey.equals(reportedKey)) {
            return;
        }
        String result = processBitmapData(frame);
        if (result != null) {
            reportedKey = frameKey;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    }

    /** The square frame drawn in the middle while the scan rect is shown. */
    private static final class ScanBox extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBox(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int side = (int) (Math.min(getWidth(), getHeight()) * 0.65f);
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
