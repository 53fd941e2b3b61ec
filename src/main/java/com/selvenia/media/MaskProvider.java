package com.selvenia.media;

import android.graphics.RectF;
import android.view.View;

/**
 * A view drawn over the camera preview that marks the part of the picture to keep.
 */
public interface MaskProvider {

    RectF getMaskRect();

    View getMaskView();
}
