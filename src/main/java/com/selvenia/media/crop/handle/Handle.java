package com.selvenia.media.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.edge.Edge;

/**
 * The places of the crop window a touch can grab: four corners, four sides and the inside. Each
 * moves the edges of the window through its helper.
 */
public enum Handle {

    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalHandle(Edge.LEFT)),
    TOP(new HorizontalHandle(Edge.TOP)),
    RIGHT(new VerticalHandle(Edge.RIGHT)),
    BOTTOM(new HorizontalHandle(Edge.BOTTOM)),
    CENTER(new CenterHandle());

    private final HandleHelper helper;

    Handle(HandleHelper helper) {
        this.helper = helper;
    }

    /**
     * Moves the grabbed edges to (x, y), free of any aspect ratio.
     */
    public void updateCropWindow(float x, float y, @NonNull RectF imageRect, float snapRadius) {
        helper.adjust(x, y, imageRect, snapRadius);
    }

    /**
     * Moves the grabbed edges to (x, y) and the others so the window keeps the aspect ratio.
     */
    public void updateCropWindow(float x, float y, float targetAspectRatio, @NonNull RectF imageRect, float snapRadius) {
        helper.adjust(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
