/*
 * Reads screen size, status bar height and dp-to-pixel values from the context's resources.
 */
package com.bralevex.tcbox.flashdrawer.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, stored as 5.
        return (int) (dip * metrics.density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name, and returns 0 when the resource
        // is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
