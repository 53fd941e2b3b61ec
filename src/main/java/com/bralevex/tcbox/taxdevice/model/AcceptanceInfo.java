package com.bralevex.tcbox.taxdevice.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An invoice application (申领) and how the tax office handled it, with the rolls granted.
 */
public class AcceptanceInfo {
    public String fpLxDm = "";
    public String fpZlDm = "";
    public String slXh = "";     // 申领序号
    public int slSl;             // 申领数量
    public Date slSj;            // 申领时间
    public int clZt;             // 处理状态
    public String clXx = "";     // 处理信息
    public Date clSj;            // 处理时间
    public String ysqBh = "";    // 预申请编号
    public boolean jgQrBz;       // 结果确认标志
    public List<AcceptanceGroup> slJgMx = new ArrayList<>();

    /**
     * A roll granted: code, first and last number, count, and whether it was received.
     */
    public static class AcceptanceGroup {
        public String fpDm = "";
        public String qsHm = "";
        public String zzHm = "";
        public int fs;
        public boolean sfJr;
    }
}
