/*
 * Moves the whole crop rectangle so that its center follows the touch point, keeping its width and
 * height, then pulls it back when an edge strays past the snapping margin of the target bounds.
 * The four Edge values hold the shared rectangle coordinates that every call here reads and
 * rewrites, so the old coordinates must be read before any offset is applied.
 */
package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.Edge;

/**
 * Specialized Handle implementation that represents the center handle in
 * the crop rectangle. Contrary to other handles, which only modify 1 or
 * 2 edges, the center handle actually modifies all 4 edges of the crop
 * rectangle.
 */
class CenterHandle extends HandleHelper {

    /**
     * Passes no edges to the base class, so its edge pair is empty; both adjust overloads are
     * overridden here and neither consults that pair.
     */
    CenterHandle() {
        super(null, null);
    }

    @Override
    void adjust(float x,
                float y,
                @NonNull RectF targetBounds,
                float snappingMargin) {
        final float oldLeft = Edge.LEFT.getCoordinate();
        final float oldTop = Edge.TOP.getCoordinate();
        final float oldRight = Edge.RIGHT.getCoordinate();
        final float oldBottom = Edge.BOTTOM.getCoordinate();
        final float oldCenterX = (oldLeft + oldRight) / 2f;
        final float oldCenterY = (oldTop + oldBottom) / 2f;

        // The offset moves the center onto the touch point: with left 100 and right 300 the center
        // is 200, so a touch at x=250 shifts both edges by 50, to 150 and 350.
        float offsetX = x - oldCenterX;
        float offsetY = y - oldCenterY;
        Edge.LEFT.offset(offsetX);
        Edge.TOP.offset(offsetY);
        Edge.RIGHT.offset(offsetX);
        Edge.BOTTOM.offset(offsetY);
        // Only one side per axis is snapped, and left is checked before right; the value
        // snapToRect returns is added to the opposite edge, carrying it along with the snapped
        // one.
        if (Edge.LEFT.isOutsideMargin(targetBounds, snappingMargin)) {
            float offset = Edge.LEFT.snapToRect(targetBounds);
            Edge.RIGHT.offset(offset);

        } else if (Edge.RIGHT.isOutsideMargin(targetBounds, snappingMargin)) {
            float offset = Edge.RIGHT.snapToRect(targetBounds);
            Edge.LEFT.offset(offset);
        }

        // The vertical axis is handled the same way and independently of the horizontal one, with
        // top checked before bottom.
        if (Edge.TOP.isOutsideMargin(targetBounds, snappingMargin)) {
            float offset = Edge.TOP.snapToRect(targetBounds);
            Edge.BOTTOM.offset(offset);

        } else if (Edge.BOTTOM.isOutsideMargin(targetBounds, snappingMargin)) {
            float offset = Edge.BOTTOM.snapToRect(targetBounds);
            Edge.TOP.offset(offset);
        }
    }

    /**
     * The ratio is not used, because translating all four edges follows the same path whether or
     * not the aspect ratio is fixed.
     */
    @Override
    void adjust(float x, float y,
                float targetAspectRatio,
                @NonNull RectF targetBounds,
                float snappingMargin) {
        adjust(x, y, targetBounds, snappingMargin);
    }
}
