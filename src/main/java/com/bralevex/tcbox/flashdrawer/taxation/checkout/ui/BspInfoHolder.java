/*
 * Keeps one BspInfo, created empty at construction, which getBspInfo returns to every caller until
 * setBspInfo replaces it.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.taxdevice.model.BspInfo;

public final class BspInfoHolder implements BspInfoStore {

    private BspInfo bspInfo = new BspInfo();

    @Override
    public BspInfo getBspInfo() {
        return bspInfo;
    }

    @Override
    public void setBspInfo(BspInfo bspInfo) {
        this.bspInfo = bspInfo;
    }


}
