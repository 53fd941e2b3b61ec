package com.bralevex.tcbox.taxdevice.model;

/**
 * The tax server the device reports to: address, port, suffix, invoice spec and reporting way.
 */
public class TaxServerParams {
    public String sjcbdz = "";   // 数据抄报地址
    public String sjcbdk = "";   // 数据抄报端口
    public String sjcbhz = "";   // 数据抄报后缀
    public String fpggdm = "";   // 发票规格代码
    public int zdcbfx;           // 自动抄报方向

    public TaxServerParams copy() {
        TaxServerParams params = new TaxServerParams();
        params.replace(this);
        return params;
    }

    public void replace(TaxServerParams other) {
        sjcbdz = other.sjcbdz;
        sjcbdk = other.sjcbdk;
        sjcbhz = other.sjcbhz;
        fpggdm = other.fpggdm;
        zdcbfx = other.zdcbfx;
    }
}
