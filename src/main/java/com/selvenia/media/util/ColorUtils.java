/*
 * Blends two ARGB colors linearly, channel by channel, with the fraction clamped to the range 0 to
 * 1.
 */
package com.selvenia.media.util;

import android.graphics.Color;

public class ColorUtils {


    public static int computeGradientColor(final int startColor, final int endColor,
                                           float fraction) {
        if (fraction < 0) {
            fraction = 0;
        }
        if (fraction > 1) {
            fraction = 1;
        }
        // Example: from black to white at 0.5, red goes 0 + 255 * 0.5 = 127.5, which rounds to
        // 128, while alpha stays at 255.
        int da = Color.alpha(endColor) - Color.alpha(startColor);
        int dr = Color.red(endColor) - Color.red(startColor);
        int dg = Color.green(endColor) - Color.green(startColor);
        int db = Color.blue(endColor) - Color.blue(startColor);

        return Color.argb(Math.round(Color.alpha(startColor) + da * fraction),
                Math.round(Color.red(startColor) + dr * fraction),
                Math.round(Color.green(startColor) + dg * fraction),
                Math.round(Color.blue(startColor) + db * fraction));
    }
}
