package com.calnerio.ekaikai.finance;

// Ids of the variables used in this module's data-bound layouts.
public class BR {
    public static final int _all = 0;
    /**
     * Assigned once in the static block below, so it is still a constant, value 1.
     */
    public static final int orderInfo;
    public static final int referralCode = 4;
    public static final int status = 2;
    public static final int taxUnit = 3;

    static {
        orderInfo = 1;
    }
}
