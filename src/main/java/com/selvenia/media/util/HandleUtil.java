/*
 * Hit-tests a touch against a crop rectangle to choose which Handle is pressed, then computes the
 * offset from the touch to that handle's anchor point. getPressedHandle tries corners first, then
 * edges, then the interior. This means a corner within delta wins over an edge that is also within
 * reach. getOffset takes the chosen handle and writes the anchor-minus-touch offset into a PointF
 * supplied by the caller.
 */
package com.selvenia.media.util;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.selvenia.media.crop.handle.Handle;

public class HandleUtil {

    /**
     * Finds the nearest corner by comparing the four distances from GeometryUtils. Only a strictly
     * smaller distance replaces the current best, so ties keep the earlier corner in the order
     * top-left, top-right, bottom-left, bottom-right.
     */
    public static Handle getPressedHandle(float downX, float downY, float left, float top, float right, float bottom, float delta) {
        float distance;
        float distanceTR;
        float distanceBL;
        float distanceBR;
        Handle handle;
        distance = GeometryUtils.calculateDistance(downX, downY, left, top);
        if (distance < Float.POSITIVE_INFINITY) {
            handle = Handle.TOP_LEFT;
        } else {
            handle = null;
            distance = Float.POSITIVE_INFINITY;
        }
        distanceTR = GeometryUtils.calculateDistance(downX, downY, right, top);
        if (distanceTR < distance) {
            distance = distanceTR;
            handle = Handle.TOP_RIGHT;
        }
        distanceBL = GeometryUtils.calculateDistance(downX, downY, left, bottom);
        if (distanceBL < distance) {
            distance = distanceBL;
            handle = Handle.BOTTOM_LEFT;
        }
        distanceBR = GeometryUtils.calculateDistance(downX, downY, right, bottom);
        if (distanceBR < distance) {
            distance = distanceBR;
            handle = Handle.BOTTOM_RIGHT;
        }
        // With delta 30, a touch 20 px from the top-left corner returns TOP_LEFT even when it also
        // lies within 30 of the top edge.
        if (distance <= delta) {
            return handle;
        }
        // Edges are tried top, bottom, left, right, and the first match wins. The result is null
        // when the touch is outside the rectangle and not within delta of any edge.
        if (isNearHorizontalEdge(downX, downY, left, right, top, delta)) {
            return Handle.TOP;
        } else if (isNearHorizontalEdge(downX, downY, left, right, bottom, delta)) {
            return Handle.BOTTOM;
        } else if (isNearVerticalEdge(downX, downY, left, top, bottom, delta)) {
            return Handle.LEFT;
        } else if (isNearVerticalEdge(downX, downY, right, top, bottom, delta)) {
            return Handle.RIGHT;
        } else if (isInsideRect(downX, downY, left, top, right, bottom)) {
            return Handle.CENTER;
        } else {
            return null;
        }
    }

    /**
     * 通过偏移量，保持Rect不变，求移动后的坐标点
     *
     * @param borderPadding 按下的控制点
     * @param px
     * @param py
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param pointF 保存偏移量
     */
    public static void getOffset(@NonNull Handle borderPadding, float px, float py, float left, float top, float right, float bottom, @NonNull PointF pointF) {
        float dx, dy;
        // Each case stores anchor minus touch point, and edge handles zero the axis they cannot
        // move along. For example, TOP with top 100 and py 110 stores (0, -10), and CENTER uses
        // the rectangle's midpoint as its anchor.
        switch (borderPadding) {
            case TOP_LEFT:
                dx = left - px;
                dy = top - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case TOP_RIGHT:
                dx = right - px;
                dy = top - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case BOTTOM_LEFT:
                dx = left - px;
                dy = bottom - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case BOTTOM_RIGHT:
                dx = right - px;
                dy = bottom - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case LEFT:
                dx = left - px;
                dy = 0;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case TOP:
                dx = 0;
                dy = top - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case RIGHT:
                dx = right - px;
                dy = 0;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case BOTTOM:
                dx = 0;
                dy = bottom - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            case CENTER:
                dx = (right + left) / 2 - px;
                dy = (top + bottom) / 2 - py;
                pointF.x = dx;
                pointF.y = dy;
                break;
            default:
                // Handle values with no case above get a zero offset.
                pointF.x = 0;
                pointF.y = 0;
                break;
        }
    }


    /**
     * 是否触摸在水平边上
     *
     * @param x     按下的点
     * @param y     按下的点
     * @param left  矩形的左坐标
     * @param right 矩形的右坐标
     * @param bound 矩形的上边坐标或下边坐标
     * @param delta 触摸的范围
     * @return 是否触摸在水平边上
     */
    private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float bound, float delta) {
        // x must lie strictly between left and right, while y may sit up to delta above or below
        // the edge line.
        return (x > left) && (x < right) && (Math.abs(y - bound) <= delta);
    }

    /**
     * 是否触摸在垂直边上
     *
     * @param x     按下的点
     * @param y     按下的点
     * @param bound 矩形左边或右边坐标
     * @param top   矩形的顶部坐标
     * @param bot   矩形的底部坐标
     * @param delta 触摸的范围
     * @return 是否触摸在垂直边上
     */
    private static boolean isNearVerticalEdge(float x, float y, float bound, float top, float bot, float delta) {
        // y must lie strictly between top and bot, while x may sit up to delta on either side of
        // the edge line.
        return (Math.abs(x - bound) <= delta) && (y > top) && (y < bot);
    }


    /**
     * 是否触摸在矩形内
     *
     * @param x     按下的点
     * @param y     按下的点
     * @param left  矩形的左坐标
     * @param top   矩形的上坐标
     * @param right 矩形的右上坐标
     * @param bot   矩形的底部坐标
     * @return 是否触摸在矩形内
     */
    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bot) {
        // The bounds are inclusive on all four sides, unlike the strict edge tests, so a touch
        // exactly on the border counts as inside.
        return (x >= left && x <= right) && (y >= top && y <= bot);
    }

}
