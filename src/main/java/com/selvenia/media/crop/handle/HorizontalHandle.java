package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.util.GeometryUtils;

/**
 * Specialized Handle implementation that represents the horizontal handles
 * in the crop rectangle (top and bottom). If the aspect ratio is fixed,
 * then the vertical handles are adjusted proportionally to fit the
 * requirement of the aspect ratio.
 */
class HorizontalHandle extends HandleHelper {

    /**
     * Kept here because the base class fields are private.
     */
    private Edge edge;

    HorizontalHandle(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void adjust(float x, float y,
                float targetAspectRatio,
                @NonNull RectF targetBounds,
                float snappingMargin) {
        // The dragged edge moves first, so the height is final before the width is derived from
        // it.
        edge.adjustCoordinate(x,
                y,
                targetBounds,
                snappingMargin,
                targetAspectRatio);
        // We also need to move the other two edges (except this edge
        // that is being moved).
        float left = Edge.LEFT.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();

        float targetWidth = GeometryUtils.calculateWidth(Edge.getHeight(), targetAspectRatio);
        float currentWidth = Edge.getWidth();
        // Half the width change goes to each side, keeping the crop centered. E.g. target width
        // 300 and current 200 give 50, so left moves -50 and right +50.
        float adjustment = (targetWidth - currentWidth) / 2f;
        Edge.LEFT.setCoordinate(left - adjustment);
        Edge.RIGHT.setCoordinate(right + adjustment);

        // Snaps only if the rectangle snapped at LEFT stays within bounds at this ratio. The right
        // edge then moves by the negated offset so both sides change equally, and the dragged edge
        // is recomputed to fit the new width.
        if (Edge.LEFT.isOutsideMargin(targetBounds, snappingMargin)
                && !edge.isNewRectangleOutOfBounds(Edge.LEFT,
                targetBounds,
                targetAspectRatio)) {
            float offset = Edge.LEFT.snapToRect(targetBounds);
            Edge.RIGHT.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);

        }
        // Not an else-branch, so both sides may snap in one call.
        if (Edge.RIGHT.isOutsideMargin(targetBounds, snappingMargin)
                && !edge.isNewRectangleOutOfBounds(Edge.RIGHT,
                targetBounds,
                targetAspectRatio)) {
            float offset = Edge.RIGHT.snapToRect(targetBounds);
            Edge.LEFT.offset(-offset);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
