/*
 * Sets up a camera preview inside a TextureView and keeps that view's content rotated to match the
 * screen. The constructor inflates the layout into the parent and registers a surface-texture
 * callback. When the texture appears or is resized, the callback records the new size, rebuilds
 * the rotation matrix from the display's current rotation, and then notifies the registered
 * listener. The listener is called without a null check, so setListener must run before the
 * texture becomes available.
 */
package com.selvenia.media.cameraview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.selvenia.media.R;

class CameraPreview {

    interface SurfaceChangeListener {
        void onSurfaceChanged();
    }

    /**
     * The preview surface, taken from the inflated layout; every size, transform and availability
     * query goes through it.
     */
    private final TextureView textureView;

    private SurfaceChangeListener listener;

    /**
     * Screen rotation in degrees (0, 90, 180 or 270), refreshed before each transform; starts at
     * 0.
     */
    private int displayOrientation;

    /**
     * Last size reported by the surface callbacks; reset to zero when the texture is destroyed.
     */
    private int viewWidth;

    private int viewHeight;

    CameraPreview(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so the
        // lookup below searches the whole parent.
        final View view = View.inflate(context, R.layout.texture_view, parent);
        textureView = (TextureView) view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The size must be stored before updateTransform, because the matrix is built from
                // getViewWidth/getViewHeight.
                setViewSize(width, height);
                updateTransform();
                notifyListener();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                setViewSize(width, height);
                updateTransform();
                notifyListener();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture, after which
                // getSurfaceTexture yields null and isAvailable turns false.
                setViewSize(0, 0);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    SurfaceHolder getSurfaceHolder() {
        return null;
    }

    SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    View getView() {
        return textureView;
    }

    Class getOutputClass() {
        return SurfaceTexture.class;
    }

    boolean isAvailable() {
        return textureView.getSurfaceTexture() != null;
    }

    private void updateTransform() {
        updateDisplayOrientation();
        Matrix matrix = new Matrix();
        // Matches both 90 and 270. The four corner points are swapped so the image turns a quarter
        // turn inside the same rectangle, e.g. for 90 with a 100x200 view, the top-left (0,0) maps
        // to (0,200).
        if (displayOrientation % 180 == 90) {
            final int width = getViewWidth();
            final int height = getViewHeight();
            // Rotate the camera preview when the screen is landscape.
            matrix.setPolyToPoly(
                    new float[]{
                            0.f, 0.f,  // top left
                            width, 0.f,  // top right
                            0.f, height,  // bottom left
                            width, height,  // bottom right
                    }, 0,
                    displayOrientation == 90 ?
                            // Clockwise
                            new float[]{
                                    0.f, height,  // top left
                                    0.f, 0.f,  // top right
                                    width, height,  // bottom left
                                    width, 0.f,  // bottom right
                            } : // Counter-clockwise
                            new float[]{
                                    width, 0.f,  // top left
                                    width, height,  // top right
                                    0.f, 0.f,  // bottom left
                                    0.f, height,  // bottom right
                            }, 0,
                    4);
        } else if (displayOrientation == 180) {
            // Half-turn about the centre, e.g. a 100x200 view rotates about (50,100); integer
            // division rounds an odd size down.
            matrix.postRotate(180, getViewWidth() / 2, getViewHeight() / 2);
        }
        // At rotation 0 no branch runs, so the matrix stays identity and clears any earlier
        // rotation.
        textureView.setTransform(matrix);
    }

    void setListener(SurfaceChangeListener listener) {
        this.listener = listener;
    }

    private void updateDisplayOrientation() {
        final Display display = textureView.getDisplay();
        // The display is null while the view is detached; the previous orientation is kept in that
        // case.
        if (display == null) {
            return;
        }
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                displayOrientation = 90;
                break;
            case Surface.ROTATION_180:
                displayOrientation = 180;
                break;
            case Surface.ROTATION_270:
                displayOrientation = 270;
                break;
            default:
                displayOrientation = 0;
                break;
        }
    }


    private void notifyListener() {
        // Called only after a size change has been stored and the transform applied.
        listener.onSurfaceChanged();
    }

    private void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    int getViewWidth() {
        return viewWidth;
    }

    int getViewHeight() {
        return viewHeight;
    }
}
