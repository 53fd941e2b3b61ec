package com.bralevex.tcbox.taxdevice.model;

import android.text.TextUtils;

import com.bralevex.tcbox.taxation.model.JkSj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tax disk reports (SKPXXCX): the taxpayer, the tax office, the disk clock, and per
 * invoice type its tax rates, monitoring data and current invoice code; plus the registration.
 */
public class TaxDiskInfo {
    public String skSbBh = "";
    public String nsrSbh = "";
    public String nsrMc = "";
    public String swJgDm = "";
    public String swJgMc = "";
    public String fpLxDm = "";
    public Date dqSz;
    public Date qySj;
    public String bbh = "";
    public String kpJh = "";
    public String qyLx = "";
    public String blXx = "";
    public String qtKzXx = "";
    public String jqbh = "";
    public SqInfo sqInfo = new SqInfo();
    public Map<String, FpLxInfo> fpLxInfoMap = new LinkedHashMap<>();

    public boolean isValid() {
        return !TextUtils.isEmpty(skSbBh) && !TextUtils.isEmpty(nsrSbh);
    }

    /**
     * The disk clock, or the epoch when the disk was never read.
     */
    public Date getDate() {
        return dqSz == null ? new Date(0) : dqSz;
    }

    /**
     * The stored info of an invoice type, or a new empty one.
     */
    public FpLxInfo getFpLxInfo(String fpLxDm) {
        FpLxInfo info = fpLxInfoMap.get(fpLxDm);
        return info == null ? new FpLxInfo() : info;
    }

    public void putFpLxInfo(String fpLxDm, FpLxInfo info) {
        fpLxInfoMap.put(fpLxDm, info);
    }

    /**
     * The invoice types the disk supports: fpLxDm holds them separated by commas or spaces.
     */
    public List<String> getFpLxDmList() {
        List<String> list = new ArrayList<>();
        if (fpLxDm != null) {
            for (String code : fpLxDm.split("[,;\\s]+")) {
                if (!code.isEmpty()) {
                    list.add(code);
                }
            }
        }
        return list;
    }

    public boolean isValidFpLxInfo(String fpLxDm) {
        FpLxInfo info = fpLxInfoMap.get(fpLxDm);
        return info != null && info.isValid();
    }

    public List<Float> getTaxRates(String fpLxDm) {
        return getFpLxInfo(fpLxDm).taxRates;
    }

    /**
     * The offline amount limit of an invoice type.
     */
    public BigDecimal getDzKpXe(String fpLxDm) {
        BigDecimal xe = getFpLxInfo(fpLxDm).jkSj.dzkpxe;
        return xe == null ? BigDecimal.ZERO : xe;
    }

    public void setSqInfo(SqInfo sqInfo) {
        this.sqInfo = sqInfo;
    }

    /**
     * Takes the registration read from the device, keeping whether an application was made.
     */
    public void updateSqInfo(SqInfo sqInfo) {
        boolean applied = this.sqInfo != null && this.sqInfo.applied;
        this.sqInfo = sqInfo.copy();
        this.sqInfo.applied = applied || sqInfo.applied;
    }

    public boolean isSqInfoValid() {
        return sqInfo != null && sqInfo.isValid();
    }

    /**
     * One invoice type: the tax rates allowed, the monitoring data and the current invoice code.
     */
    public static class FpLxInfo {
        public List<Float> taxRates = new ArrayList<>();
        public JkSj jkSj = new JkSj();
        public String dmfpdm = "";

        public boolean isValid() {
            return !taxRates.isEmpty() && jkSj.isValid() && !TextUtils.isEmpty(dmfpdm);
        }
    }
}
