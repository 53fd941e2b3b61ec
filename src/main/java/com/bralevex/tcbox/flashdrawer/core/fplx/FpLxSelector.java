package com.bralevex.tcbox.flashdrawer.core.fplx;

/**
 * Holds the invoice type picked by the user and tells its listeners when it changes.
 */
public interface FpLxSelector {

    void addListener(FpLxListener listener);

    String getFpLxDm();
}
