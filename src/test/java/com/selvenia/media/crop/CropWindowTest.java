/*
 * Unit tests of the crop-window math: HandleUtil.getPressedHandle picks what a touch grabs, and
 * Handle.updateCropWindow moves edges freely or at a fixed aspect ratio inside a 400x400 picture.
 * The window lives in Edge's static coordinates, so window(l, t, r, b) sets it before each move
 * and window() prints it as "left,top,right,bottom" for a single string comparison.
 */
package com.selvenia.media.crop;

import android.graphics.RectF;

import com.selvenia.media.crop.edge.Edge;
import com.selvenia.media.crop.handle.Handle;
import com.selvenia.media.util.HandleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropWindowTest {

    private static final RectF IMAGE = new RectF(0, 0, 400, 400);

    private static void window(float left, float top, float right, float bottom) {
        Edge.LEFT.setCoordinate(left);
        Edge.TOP.setCoordinate(top);
        Edge.RIGHT.setCoordinate(right);
        Edge.BOTTOM.setCoordinate(bottom);
    }

    private static String window() {
        // Float concatenation gives forms like "260.0", which the expected strings match.
        return Edge.LEFT.getCoordinate() + "," + Edge.TOP.getCoordinate() + "," + Edge.RIGHT.getCoordinate() + "," + Edge.BOTTOM.getCoordinate();
    }

    @Test
    public void aTouchGrabsTheNearestCornerThenASideThenTheInside() {
        // Against the window 100,100 to 300,200 with radius 20: (105, 95) is 5 px from the
        // top-left corner, so the corner wins over the top side.
        assertEquals(Handle.TOP_LEFT, HandleUtil.getPressedHandle(105, 95, 100, 100, 300, 200, 20));
        assertEquals(Handle.BOTTOM_RIGHT, HandleUtil.getPressedHandle(290, 210, 100, 100, 300, 200, 20));
        assertEquals(Handle.TOP, HandleUtil.getPressedHandle(200, 110, 100, 100, 300, 200, 20));
        assertEquals(Handle.RIGHT, HandleUtil.getPressedHandle(310, 150, 100, 100, 300, 200, 20));
        assertEquals(Handle.CENTER, HandleUtil.getPressedHandle(200, 150, 100, 100, 300, 200, 20));
        // (10, 10) is far from every edge and outside the window, so nothing is grabbed.
        assertNull(HandleUtil.getPressedHandle(10, 10, 100, 100, 300, 200, 20));
    }

    @Test
    public void freeDraggingStopsAtTheMinimumSizeAndSnapsToThePicture() {
        window(100, 100, 300, 200);
        // Dragging top-left almost onto the bottom-right corner stops with a 40x40 window at
        // 260,160.
        Handle.TOP_LEFT.updateCropWindow(290, 195, IMAGE, 3);
        assertEquals("260.0,160.0,300.0,200.0", window());
        // The left, pulled past the picture to -20, stops at 0, and a top of 2 snaps to 0.
        Handle.TOP_LEFT.updateCropWindow(-20, 2, IMAGE, 3);
        assertEquals("0.0,0.0,300.0,200.0", window());
        // The inside moves the whole window, which stops at the picture's sides.
        window(100, 75, 300, 175);
        Handle.CENTER.updateCropWindow(50, 40, IMAGE, 3);
        assertEquals("0.0,0.0,200.0,100.0", window());
    }

    @Test
    public void aFixedAspectRatioIsKeptBySidesAndCorners() {
        window(100, 100, 200, 150);
        // At ratio 2 a width of 200 needs a height of 100, added evenly around the middle 125: top
        // 75, bottom 175.
        Handle.RIGHT.updateCropWindow(300, 120, 2f, IMAGE, 3);
        assertEquals("100.0,75.0,300.0,175.0", window());
        // Width 280 sets the height to 140 from the fixed top 75, so the bottom is 215 and the
        // touch's y of 200 does not decide it.
        Handle.BOTTOM_RIGHT.updateCropWindow(380, 200, 2f, IMAGE, 3);
        assertEquals("100.0,75.0,380.0,215.0", window());
        // A side that would push the window out of the picture snaps back to its edge.
        window(100, 10, 200, 60);
        // Here a 100 px height centred on 35 would put the top at -15; the test expects the ratio
        // kept and the top at the picture's edge, 0.
        Handle.RIGHT.updateCropWindow(300, 30, 2f, IMAGE, 3);
        assertEquals(2f, Edge.getWidth() / Edge.getHeight(), 0.001f);
        assertEquals(0f, Edge.TOP.getCoordinate(), 0.001f);
    }
}
