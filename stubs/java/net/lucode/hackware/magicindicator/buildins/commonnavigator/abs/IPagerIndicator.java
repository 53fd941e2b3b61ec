/* Stand-in for MagicIndicator's IPagerIndicator (library not served): the indicator drawn under
 * the titles. The CommonNavigator gives it the titles' bounds, then the page events. An
 * implementation must be a View. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** titleBounds: each title view's bounds; contentBounds: each title's text bounds. */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
