/*
 * Holds the tax device's identifiers and passwords as empty-string defaults, plus a port. copy and
 * replace move all seven fields one by one, so a copy can change without affecting its source.
 */
package com.bralevex.tcbox.taxdevice.model;

import android.text.TextUtils;

/**
 * The tax device's number and passwords, with the roll-paper spec code.
 */
public class TaxDeviceParams {
    public String sksbbh = "";   // 税控设备编号
    public String sksbkl = "";   // 税控设备口令
    public String zskl = "";     // 证书口令
    public String jpggdm = "";   // 卷票规格代码
    public String bspbh = "";    // 报税盘编号
    public String jqbh = "";     // 机器编号
    public int port;

    /**
     * Only the device number and its password are checked, so the other fields may still be empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(sksbbh) && !TextUtils.isEmpty(sksbkl);
    }

    public TaxDeviceParams copy() {
        TaxDeviceParams params = new TaxDeviceParams();
        params.replace(this);
        return params;
    }

    public void replace(TaxDeviceParams other) {
        sksbbh = other.sksbbh;
        sksbkl = other.sksbkl;
        zskl = other.zskl;
        jpggdm = other.jpggdm;
        bspbh = other.bspbh;
        jqbh = other.jqbh;
        port = other.port;
    }
}
