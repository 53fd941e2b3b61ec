package com.bralevex.tcbox.account.model;

/**
 * A store of a merchant.
 */
public class StoreInfo {
    public String storeId = "";
    public String storeName = "";
    public String merchantId = "";
}
