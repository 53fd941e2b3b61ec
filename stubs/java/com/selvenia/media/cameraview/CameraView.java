/* Stand-in for the camera view of the media library's camera (a Google CameraView design, a device:
 * there is no camera on a host). The "camera" is the picture file named by the system property
 * stub.camera.image: start() opens it when the file can be read (and calls onCameraOpened), shows
 * it over the preview surface, and takePicture() hands its bytes to onPictureTaken on the main
 * thread, as a camera hands over a JPEG. With the property unset or the file unreadable the camera
 * does not open and takes nothing. */
package com.selvenia.media.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvenia.media.AspectRatio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final String IMAGE_PROPERTY = "stub.camera.image";
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    public abstract static class CameraCallback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraCallback> callbacks = new ArrayList<>();
    private final ImageView frameView;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private boolean autoFocus;
    private int flash = FLASH_OFF;
    private byte[] picture;
    private Bitmap frame;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        new CameraPreview(context, this).setListener(new CameraPreview.SurfaceChangeListener() {
            @Override
            public void onSurfaceChanged() {
            }
        });
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (picture != null) {
            return;
        }
        String path = System.getProperty(IMAGE_PROPERTY);
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return;
        }
        try {
            picture = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return;
        }
        frame = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        frameView.setImageBitmap(frame);
        for (CameraCallback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (picture == null) {
            return;
        }
        picture = null;
        for (CameraCallback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return picture != null;
    }

    public void takePicture() {
        final byte[] data = picture;
        if (data == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data.clone());
                }
            }
        });
    }

    /** The frame the camera shows, or null while it is closed. */
    protected Bitmap getFrame() {
        return picture == null ? null : frame;
    }

    protected byte[] getPicture() {
        return picture;
    }

    public void addCallback(CameraCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }
}
