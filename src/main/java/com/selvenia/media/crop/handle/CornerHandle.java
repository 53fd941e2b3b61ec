package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.EdgePair;
import com.selvenia.media.crop.edge.Edge;

/**
 * Specialized Handle implementation that represents the corner handles
 * in the crop rectangle (top_left, top_right, bottom_left, bottom_right)
 * of the crop rectangle. If the aspect ratio is fixed, then the the handle move
 * proportionally to fit the requirement of the aspect ratio.
 */
class CornerHandle extends HandleHelper {

    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void adjust(float x, float y,
                float targetAspectRatio,
                @NonNull RectF targetBounds,
                float snappingMargin) {

        // One edge follows the touch and the other is derived from the aspect ratio; selectEdges
        // decides which is which.
        EdgePair edges = selectEdges(x, y, targetAspectRatio);
        Edge edge1 = edges.primary;
        Edge edge2 = edges.secondary;

        edge1.adjustCoordinate(
                x,
                y,
                targetBounds,
                snappingMargin,
                targetAspectRatio);
        edge2.adjustCoordinate(targetAspectRatio);

        // If the derived edge crosses the margin, it is snapped and the leading edge is recomputed
        // from the ratio, so the ratio still holds.
        if (edge2.isOutsideMargin(targetBounds, snappingMargin)) {
            edge2.snapToRect(targetBounds);
            edge1.adjustCoordinate(targetAspectRatio);
        }

    }
}
