package com.bralevex.tcbox.account.api;

/**
 * A roll of invoices bought for the taxpayer (购票信息) as the cloud lists it.
 */
public class GpInfo {
    public String fplxdm = "";
    public String fpdm = "";
    public String qshm = "";
    public String zzhm = "";
    public int fs;
    public String gprq = "";
}
