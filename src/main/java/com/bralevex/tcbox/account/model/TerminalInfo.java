package com.bralevex.tcbox.account.model;

import android.text.TextUtils;

import java.util.Date;

/**
 * A device registered to a merchant as a terminal (开票点), and the store it is bound to.
 */
public class TerminalInfo {
    public String tid = "";
    public String nsrsbh = "";
    public String merchantId = "";
    public String storeId = "";
    public String deviceId = "";
    public int deviceType;
    public String jsbh = "";
    public String jqbh = "";
    public String kpddm = "";
    public String kpdmc = "";
    public String fplxdm = "";
    public Date createDate;

    public TerminalInfo() {
    }

    public TerminalInfo(String storeId, int deviceType, String kpddm) {
        this.storeId = storeId;
        this.deviceType = deviceType;
        this.kpddm = kpddm;
    }

    /**
     * Bound terminals belong to a store.
     */
    public boolean wasBinding() {
        return !TextUtils.isEmpty(storeId);
    }
}
