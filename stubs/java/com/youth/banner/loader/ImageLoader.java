/* Stand-in for Banner 1.4's ImageLoader (library not served): how the Banner makes a slide's
 * ImageView and loads one image path into it. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
