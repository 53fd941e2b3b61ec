package com.bralevex.tcbox.ui.base;

/**
 * A tab page told that it became the selected one.
 */
public interface OnPageChangeListener {

    void onSelectedPage();
}
