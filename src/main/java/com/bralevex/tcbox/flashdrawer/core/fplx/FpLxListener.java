package com.bralevex.tcbox.flashdrawer.core.fplx;

/**
 * Told when the user picks another invoice type (发票类型代码).
 */
public interface FpLxListener {

    FpLxListener NULL_IMPL = new FpLxListener() {
        @Override
        public void onFpLxChanged(String fpLxDm) {
        }
    };

    void onFpLxChanged(String fpLxDm);
}
