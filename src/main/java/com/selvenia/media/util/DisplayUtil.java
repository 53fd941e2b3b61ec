/*
 * Converts between dp, px and sp with the system-wide display metrics, and reads the screen width
 * in pixels.
 */
package com.selvenia.media.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static float dp2px(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The added 0.5 stays in the float result, so 10 dp at density 2.0 returns 20.5, not 20.
        return (dpValue * scale + 0.5f);
    }

    public static float px2dp(int pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (pxValue / scale + 0.5f);
    }

    public static float px2sp(int pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


}
