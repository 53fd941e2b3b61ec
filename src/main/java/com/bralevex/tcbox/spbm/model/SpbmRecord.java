/*
 * Holds one tax classification code with its rule and date fields as text; the getters expose the
 * code and short name through ISpbmModel.
 */
package com.bralevex.tcbox.spbm.model;

import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.model.ISpbmModel;

/**
 * A tax classification code (税收分类编码) with its short name, tax-preference rules, version and
 * dates.
 */
public class SpbmRecord implements ISpbmModel {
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
    /**
     * KYZT is the one field that starts true; all text fields start empty, never null.
     */
    public boolean KYZT = true;
    public String BB = "";
    public String GDQJZSJ = "";
    public String QYSJ = "";
    public String GXSJ = "";
    public String SM = "";
    public String HGJCKSPPM = "";
    public String TJJBM = "";

    public SpbmRecord() {
    }

    /**
     * Copies only the code; every other field keeps its default.
     */
    public SpbmRecord(SpbmDetail detail) {
        SPBM = detail.SPBM;
    }

    /**
     * Codes of class 6 (不征税项目) carry no tax.
     */
    public static boolean isDutyFreeSpbm(String spbm) {
        // Null gives false; "601" gives true and "101" false.
        return spbm != null && spbm.startsWith("6");
    }

    @Override
    public String getSpbm() {
        return SPBM;
    }

    @Override
    public String getSpbmJc() {
        return SPBMJC;
    }
}
