package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.util.GeometryUtils;

/**
 * Specialized Handle implementation that represents the vertical handles in
 * the crop rectangle (left and right). If the aspect ratio is fixed, then the
 * horizontal handles are adjusted proportionally to fit the requirement of
 * the aspect ratio.
 */
class VerticalHandle extends HandleHelper {

    /**
     * Kept here because the base class fields are private.
     */
    private Edge edge;
    VerticalHandle(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void adjust(float x, float y,
                float targetAspectRatio,
                @NonNull RectF targetBounds ,
                float snappingMargin) {
        // The dragged edge moves first, so the width is final before the height is derived from
        // it.
        edge.adjustCoordinate(
                x,
                y,
                targetBounds,
                snappingMargin,
                targetAspectRatio);
        // We also need to move the other two edges (except this edge
        // that is being moved).
        float top = Edge.TOP.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        float targetHeight = GeometryUtils.calculateHeight(Edge.getWidth(), targetAspectRatio);
        float currentHeight = Edge.getHeight();
        // Half the height change goes to each side, keeping the crop centered. E.g. target height
        // 300 and current 200 give 50, so top moves -50 and bottom +50.
        float adjustment = (targetHeight - currentHeight) / 2f;
        Edge.TOP.setCoordinate(top - adjustment);
        Edge.BOTTOM.setCoordinate(bottom + adjustment);

        // Snaps only if the rectangle snapped at TOP stays within bounds at this ratio. The bottom
        // edge then moves by the negated offset so both sides change equally, and the dragged edge
        // is recomputed to fit the new height.
        if (Edge.TOP.isOutsideMargin(targetBounds, snappingMargin)
                && !edge.isNewRectangleOutOfBounds(Edge.TOP,
                targetBounds,
                targetAspectRatio)) {
            float offset = Edge.TOP.snapToRect(targetBounds);
            Edge.BOTTOM.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);

        }
        // Not an else-branch, so both top and bottom may snap in one call.
        if (Edge.BOTTOM.isOutsideMargin(targetBounds, snappingMargin)
                && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM,
                targetBounds,
                targetAspectRatio)) {
            float offset = Edge.BOTTOM.snapToRect(targetBounds);
            Edge.TOP.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
