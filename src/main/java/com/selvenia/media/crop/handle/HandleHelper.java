package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.EdgePair;
import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.util.GeometryUtils;

/**
 * Base for crop handles. The first edge is TOP, BOTTOM or null and the second is LEFT, RIGHT or
 * null; computeAspectRatio relies on this order.
 */
abstract class HandleHelper {

    private Edge firstEdge;

    private Edge secondEdge;

    /**
     * One EdgePair is reused on every call. selectEdges reorders it in place, so its order is
     * whatever the last selection left.
     */
    private EdgePair cachedEdges;
    /**
     * Constructs a new Handle that is backed by the given two pair of edges.
     *
     * @param firstEdge  The first edge represented by this Handle.
     * @param secondEdge The second edge represented by this Handle.
     */
    HandleHelper(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        cachedEdges = new EdgePair(this.firstEdge, this.secondEdge);
    }


    /**
     * Adjusts the edges that is represented by this handle. The details
     * of the adjustment is dependent of subclasses, but this usually
     * involves adjusting the coordinate of the represented edges, as well
     * as adjusting the coordinates of the non-represented edges (when
     * preserving the aspect ratio).
     *
     * @param x                x-coordinate of this touch event.
     * @param y                y-coordinate of this touch event.
     * @param targetBounds     the aimed bounds of the crop area.
     * @param snappingMargin   margin of error used to snap the crop bounds.
     */
    void adjust(float x,
                float y,
                @NonNull RectF targetBounds,
                float snappingMargin) {
        // Free-form resize: each represented edge follows the touch, and null edges are skipped.
        EdgePair edges = getEdgePair();
        Edge primary = edges.primary;
        Edge secondary = edges.secondary;
        if (primary != null) {
            primary.adjustCoordinate(x, y, targetBounds, snappingMargin, 1f);
        }
        if (secondary != null) {
            secondary.adjustCoordinate(x, y, targetBounds, snappingMargin, 1f);
        }
    }


    /**
     * Adjusts the edges that is represented by this handle. The details
     * of the adjustment is dependent of subclasses, but this usually
     * involves adjusting the coordinate of the represented edges, as well
     * as adjusting the coordinates of the non-represented edges (when
     * preserving the aspect ratio).
     *
     * @param x                 x-coordinate of this touch event.
     * @param y                 y-coordinate of this touch event.
     * @param targetAspectRatio target aspect ratio that the crop area should
     *                          be (if preserving the aspect ratio).
     * @param targetBounds      the aimed bounds of the crop area.
     * @param snappingMargin    margin of error used to snap the crop bounds.
     */
    abstract void adjust(float x,
                         float y,
                         float targetAspectRatio,
                         @NonNull RectF targetBounds,
                         float snappingMargin);


    /**
     * Get the edges represented by this Handle.
     */
    EdgePair getEdgePair() {
        // Returns the shared instance, so a later selectEdges call changes what callers already
        // hold.
        return cachedEdges;
    }

    /**
     * Selects the pair of edges that should actually be adjusted based on the
     * passed in x and y coordinates. This is used when aspect ratio should be
     * preserved.
     *
     * @param x                x-coordinate of this touch event.
     * @param y                y-coordinate of this touch event.
     * @param targetAspectRato the aspect ratio to preserve
     * @return pair of edges to move.
     */
    EdgePair selectEdges(float x, float y,
                         float targetAspectRato) {

        // Above the target ratio, the second edge leads and the first is derived. Otherwise, ties
        // included, the first edge leads.
        float currentAspectRatio = computeAspectRatio(x, y);
        if (currentAspectRatio > targetAspectRato) {
            cachedEdges.primary = secondEdge;
            cachedEdges.secondary = firstEdge;
        } else {
            cachedEdges.primary = firstEdge;
            cachedEdges.secondary = secondEdge;
        }
        return cachedEdges;
    }

    /**
     * Gives the ratio the rectangle would have with this handle's edges at the touch point, while
     * other edges keep their current values. E.g. a (TOP, LEFT) handle touched at (50, 80) uses
     * left 50 and top 80, with right and bottom unchanged.
     */
    private float computeAspectRatio(float x,
                                     float y) {
        float left = secondEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float top = firstEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = secondEdge != Edge.RIGHT ?  Edge.RIGHT.getCoordinate() : x;
        float bottom = firstEdge != Edge.BOTTOM ?  Edge.BOTTOM.getCoordinate() : y;
        return GeometryUtils.calculateAspectRatio(left, top, right, bottom);


    }
}
