package com.bralevex.tcbox.spbm.model;

/**
 * A tax preference (优惠政策) of the classification table.
 */
public class BmYhzc {
    public String yhzcmc = "";
    public String yhzcdm = "";
}
