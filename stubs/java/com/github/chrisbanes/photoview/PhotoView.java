/* Stand-in for PhotoView (library not served): an ImageView that fits its image and calls its
 * OnViewTapListener with the tap position when it is clicked (no pinch zoom). */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Taps reach the listener via performClick, so a click from code also calls it, at the view's
 * centre unless a touch-down preceded it.
 */
public class PhotoView extends ImageView {
    private OnViewTapListener tapListener;
    private float lastDownX = -1f;
    private float lastDownY = -1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getX();
            lastDownY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (tapListener != null) {
            float x = lastDownX >= 0 ? lastDownX : getWidth() / 2f;
            float y = lastDownY >= 0 ? lastDownY : getHeight() / 2f;
            lastDownX = -1f;
            lastDownY = -1f;
            tapListener.onViewTap(this, x, y);
            return true;
        }
        return handled;
    }
}
