/* Stand-in for the media library's SmartCameraView (a camera with a document mask and a native
 * scanner; a device, no camera on a host). It is the stand-in CameraView (the picture file named by
 * stub.camera.image) with the library's own GraphicsMaskView over it. cropJpegImage cuts the part of
 * the picture under the mask (scaled from the view to the picture) on a worker thread and hands it
 * back on the main thread; startScan() reports the shown picture once as a found document. */
package com.selvenia.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvenia.media.cameraview.CameraView;
import com.selvenia.media.view.widget.GraphicsMaskView;

public class SmartCameraView extends CameraView {

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    public interface ScanResultListener {
        boolean onScanResult(SmartCameraView smartCameraView, int resultCode, byte[] yuvData);
    }

    private final GraphicsMaskView maskView;
    private ScanResultListener scanResultListener;
    private boolean scanning;

    public SmartCameraView(Context context) {
        this(context, null);
    }

    public SmartCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskView = new GraphicsMaskView(context);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMaskView() {
        return maskView;
    }

    public void setOnScanResultListener(ScanResultListener listener) {
        scanResultListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (scanning) {
            reportScan();
        }
    }

    public void startScan() {
        scanning = true;
        reportScan();
    }

    public void stopScan() {
        scanning = false;
    }

    public Bitmap getPreviewBitmap() {
        return getFrame();
    }

    private void reportScan() {
        final byte[] data = getPicture();
        if (data == null || scanResultListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scanning && scanResultListener != null) {
                    scanResultListener.onScanResult(SmartCameraView.this, 0, data);
                }
            }
        });
    }

    public void cropJpegImage(final byte[] jpeg, final CropCallback callback) {
        final RectF mask = new RectF(maskView.getMaskRect());
        final int width = getWidth();
        final int height = getHeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap picture = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                Bitmap cropped = picture;
                if (picture != null && width > 0 && height > 0 && mask.width() > 0 && mask.height() > 0) {
                    float scaleX = picture.getWidth() / (float) width;
                    float scaleY = picture.getHeight() / (float) height;
                    int left = Math.max(0, (int) (mask.left * scaleX));
                    int top = Math.max(0, (int) (mask.top * scaleY));
                    int right = Math.min(picture.getWidth(), (int) (mask.right * scaleX));
                    int bottom = Math.min(picture.getHeight(), (int) (mask.bottom * scaleY));
                    if (right > left && bottom > top) {
                        cropped = Bitmap.createBitmap(picture, left, top, right - left, bottom - top);
                    }
                }
                final Bitmap result = cropped;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCropped(result);
                    }
                });
            }
        }, "smart-camera-crop").start();
    }
}
