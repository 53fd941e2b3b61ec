/* Stand-in for MagicIndicator's IPagerNavigator (library not served): what MagicIndicator forwards
 * the ViewPager's page events to. An implementation must be a View. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
