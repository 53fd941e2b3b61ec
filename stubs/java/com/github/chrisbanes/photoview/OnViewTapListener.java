/* Stand-in for PhotoView's OnViewTapListener (library not served): told where the view was tapped. */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
