/* Stand-in for the media library's native document scanner (an OpenCV edge detector in a .so that
 * does not run on a host): it keeps the detection parameters the camera screen sets; SmartCameraView
 * (stand-in) treats every frame as a found document. */
package com.selvenia.media;

public class SmartScanner {
    public static boolean DEBUG;
    public static int cannyThreshold1 = 20;
    public static int cannyThreshold2 = 50;
    public static int houghLinesThreshold = 130;
    public static int houghLinesMinLineLength = 80;
    public static int houghLinesMaxLineGap = 10;
    public static int gaussianBlurRadius = 3;
    public static float detectionRatio = 0.1f;
    public static float checkMinLengthRatio = 0.8f;
    public static float maxSize = 300f;
    public static float angleThreshold = 5f;

    /** Hands the parameters to the native scanner; the stand-in has none to reload. */
    public static void reloadParams() {
    }
}
