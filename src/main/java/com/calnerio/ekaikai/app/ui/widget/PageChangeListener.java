/*
 * Callbacks for page scroll progress, page selection and scroll-state changes.
 */
package com.calnerio.ekaikai.app.ui.widget;

public interface PageChangeListener {
    void onPageScrolled(float positionOffset, int positionOffsetPx);

    void onPageSelected();

    void onPageScrollStateChanged(int state);
}
