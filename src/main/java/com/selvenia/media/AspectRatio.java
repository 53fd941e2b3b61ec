/*
 * An immutable pair of ints for width and height; toFloat divides them as floats, e.g. 4:3 gives
 * about 1.333.
 */
package com.selvenia.media;

/**
 * Width to height ratio of the camera preview, e.g. {@code AspectRatio.of(16, 9)}.
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        // A y of 0 gives Infinity, or NaN when x is also 0.
        return (float) x / y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
