/* Stand-in for MagicIndicator's IPagerTitleView (library not served): a tab title the
 * CommonNavigator tells which page is selected and how far the pager has scrolled towards it.
 * An implementation must be a View. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager is moving towards this title; enterPercent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** The pager is moving away from this title; leavePercent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Width in pixels of what the title draws (its text), used by wrap-content indicators. */
    int getContentWidth();
}
