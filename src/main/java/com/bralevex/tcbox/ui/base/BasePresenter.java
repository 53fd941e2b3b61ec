/*
 * Presenter contract with a single entry point, start(), that begins its work.
 */
package com.bralevex.tcbox.ui.base;

public interface BasePresenter {

    void start();
}
