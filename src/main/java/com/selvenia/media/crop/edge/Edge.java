package com.selvenia.media.crop.edge;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.util.GeometryUtils;

/**
 * The four edges of the crop window. Each edge holds its own coordinate (x for LEFT and RIGHT, y
 * for TOP and BOTTOM), so the window is shared by everything that reads these constants.
 */
public enum Edge {

    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * The crop window is never made narrower or lower than this.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public float getCoordinate() {
        return coordinate;
    }

    /**
     * Moves this edge to the touch point (x for LEFT and RIGHT, y for TOP and BOTTOM). A point
     * within snapRadius of the image side, or beyond it, snaps to that side; otherwise the edge
     * stops where the window would get smaller than MIN_CROP_LENGTH_PX in width, or in height at
     * the given aspect ratio.
     */
    public void adjustCoordinate(float x, float y, @NonNull RectF imageRect, float snapRadius, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = adjustLeft(x, imageRect, snapRadius, aspectRatio);
                break;
            case TOP:
                coordinate = adjustTop(y, imageRect, snapRadius, aspectRatio);
                break;
            case RIGHT:
                coordinate = adjustRight(x, imageRect, snapRadius, aspectRatio);
                break;
            case BOTTOM:
                coordinate = adjustBottom(y, imageRect, snapRadius, aspectRatio);
                break;
        }
    }

    /**
     * Moves this edge so that the window, with the other three edges kept, has the aspect ratio.
     */
    public void adjustCoordinate(float aspectRatio) {
        final float left = LEFT.getCoordinate();
        final float top = TOP.getCoordinate();
        final float right = RIGHT.getCoordinate();
        final float bottom = BOTTOM.getCoordinate();
        switch (this) {
            case LEFT:
                coordinate = right - GeometryUtils.calculateWidth(bottom - top, aspectRatio);
                break;
            case TOP:
                coordinate = bottom - GeometryUtils.calculateHeight(right - left, aspectRatio);
                break;
            case RIGHT:
                coordinate = left + GeometryUtils.calculateWidth(bottom - top, aspectRatio);
                break;
            case BOTTOM:
                coordinate = top + GeometryUtils.calculateHeight(right - left, aspectRatio);
                break;
        }
    }

    /**
     * Whether the window would leave the image if the given edge snapped to the image side, its
     * opposite edge moved back by as much, and this edge were then placed to keep the aspect
     * ratio (what the side handles do when they snap).
     */
    public boolean isNewRectangleOutOfBounds(@NonNull Edge edge, @NonNull RectF imageRect, float aspectRatio) {
        final float offset = edge.snapOffset(imageRect);
        float left = LEFT.getCoordinate();
        float top = TOP.getCoordinate();
        float right = RIGHT.getCoordinate();
        float bottom = BOTTOM.getCoordinate();
        switch (edge) {
            case LEFT:
                left = imageRect.left;
                right -= offset;
                break;
            case TOP:
                top = imageRect.top;
                bottom -= offset;
                break;
            case RIGHT:
                right = imageRect.right;
                left -= offset;
                break;
            case BOTTOM:
                bottom = imageRect.bottom;
                top -= offset;
                break;
        }
        switch (this) {
            case LEFT:
                left = right - GeometryUtils.calculateWidth(bottom - top, aspectRatio);
                break;
            case TOP:
                top = bottom - GeometryUtils.calculateHeight(right - left, aspectRatio);
                break;
            case RIGHT:
                right = left + GeometryUtils.calculateWidth(bottom - top, aspectRatio);
                break;
            case BOTTOM:
                bottom = top + GeometryUtils.calculateHeight(right - left, aspectRatio);
                break;
        }
        return isOutOfBounds(left, top, right, bottom, imageRect);
    }

    /**
     * Puts this edge on the matching side of the rectangle and returns how far it moved.
     */
    public float snapToRect(@NonNull RectF imageRect) {
        final float oldCoordinate = coordinate;
        coordinate = side(imageRect);
        return coordinate - oldCoordinate;
    }

    /**
     * How far snapToRect would move this edge, without moving it.
     */
    public float snapOffset(@NonNull RectF imageRect) {
        return side(imageRect) - coordinate;
    }

    /**
     * Whether this edge lies closer than the margin to the matching side of the rectangle, or
     * beyond it.
     */
    public boolean isOutsideMargin(@NonNull RectF rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    public static float getWidth() {
        return RIGHT.getCoordinate() - LEFT.getCoordinate();
    }

    public static float getHeight() {
        return BOTTOM.getCoordinate() - TOP.getCoordinate();
    }

    private float side(RectF rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    private static boolean isOutOfBounds(float left, float top, float right, float bottom, RectF imageRect) {
        return left < imageRect.left || top < imageRect.top || right > imageRect.right || bottom > imageRect.bottom;
    }

    private static float adjustLeft(float x, RectF imageRect, float snapRadius, float aspectRatio) {
        if (x - imageRect.left < snapRadius) {
            return imageRect.left;
        }
        final float right = RIGHT.getCoordinate();
        // Neither narrower than the minimum nor, at this ratio, lower than it.
        return Math.min(x, Math.min(right - MIN_CROP_LENGTH_PX, right - MIN_CROP_LENGTH_PX * aspectRatio));
    }

    private static float adjustRight(float x, RectF imageRect, float snapRadius, float aspectRatio) {
        if (imageRect.right - x < snapRadius) {
            return imageRect.right;
        }
        final float left = LEFT.getCoordinate();
        return Math.max(x, Math.max(left + MIN_CROP_LENGTH_PX, left + MIN_CROP_LENGTH_PX * aspectRatio));
    }

    private static float adjustTop(float y, RectF imageRect, float snapRadius, float aspectRatio) {
        if (y - imageRect.top < snapRadius) {
            return imageRect.top;
        }
        final float bottom = BOTTOM.getCoordinate();
        return Math.min(y, Math.min(bottom - MIN_CROP_LENGTH_PX, bottom - MIN_CROP_LENGTH_PX / aspectRatio));
    }

    private static float adjustBottom(float y, RectF imageRect, float snapRadius, float aspectRatio) {
        if (imageRect.bottom - y < snapRadius) {
            return imageRect.bottom;
        }
        final float top = TOP.getCoordinate();
        return Math.max(y, Math.max(top + MIN_CROP_LENGTH_PX, top + MIN_CROP_LENGTH_PX / aspectRatio));
    }
}
