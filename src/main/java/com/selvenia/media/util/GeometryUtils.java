package com.selvenia.media.util;

/**
 * Plain geometry of the crop window: aspect ratios, the side that keeps a ratio, and distances.
 */
public class GeometryUtils {

    /**
     * Width over height of the rectangle (left, top, right, bottom).
     */
    public static float calculateAspectRatio(float left, float top, float right, float bottom) {
        final float width = right - left;
        final float height = bottom - top;
        return width / height;
    }

    /**
     * The width that gives the height this aspect ratio.
     */
    public static float calculateWidth(float height, float targetAspectRatio) {
        return targetAspectRatio * height;
    }

    /**
     * The height that gives the width this aspect ratio.
     */
    public static float calculateHeight(float width, float targetAspectRatio) {
        return width / targetAspectRatio;
    }

    /**
     * Distance between the points (x1, y1) and (x2, y2).
     */
    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        final float side1 = x2 - x1;
        final float side2 = y2 - y1;
        return (float) Math.sqrt(side1 * side1 + side2 * side2);
    }
}
