package com.bralevex.tcbox.spbm.model;

/**
 * A tax classification code (税收分类编码) as read from a reply, before it becomes a record.
 */
public class SpbmDetail {
    public String SPBM = "";
    public String SPBMJC = "";
    public String ZZSTSGL = "";
    public String ZZSZCYJ = "";
    public String ZZSTSNRDM = "";
    public String XFSGL = "";
    public String XFSZCYJ = "";
    public String XFSTSNRDM = "";
    public String GJZ = "";
    public boolean HZX;
    public boolean KYZT = true;
    public String BB = "";
    public String GDQJZSJ = "";
    public String QYSJ = "";
    public String GXSJ = "";
    public String SM = "";
    public String HGJCKSPPM = "";
    public String TJJBM = "";
}
