package com.bralevex.tcbox.taxation.model;

import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceModel;

import java.math.BigDecimal;

/**
 * The paper rules of the current invoice type (the module's tax context): type, roll spec and
 * receiver length give the page specs used when filling out an invoice.
 */
public class GoodsNameUtils {
    private String fpLxDm = "";
    private String jpGgDm = "";
    private int receiverLengthMax = 100;

    public void setFpLxDm(String fpLxDm) {
        this.fpLxDm = fpLxDm;
    }

    public void setJpGgDm(String jpGgDm) {
        this.jpGgDm = jpGgDm;
    }

    public void setReceiverLengthMax(int receiverLengthMax) {
        this.receiverLengthMax = receiverLengthMax;
    }

    public int getReceiverLengthMax() {
        return receiverLengthMax;
    }

    /**
     * Roll invoices hold 5 lines of 16 characters (57 mm paper 10) and a total below one million;
     * the other types 8 lines without wrapping.
     */
    public TaxDeviceModel getPageSpecs() {
        TaxDeviceModel model = new TaxDeviceModel();
        model.fpLxDm = fpLxDm;
        if (InvoiceConstants.FP_JUAN_PIAO.equals(fpLxDm)) {
            boolean narrow = InvoiceConstants.JPGG_CN_57x177.equals(jpGgDm) || InvoiceConstants.JPGG_AH_57x127.equals(jpGgDm);
            model.nameWidth = narrow ? 10 : 16;
            model.pageSize = 5;
            model.maxTotalAmount = new BigDecimal("999999.99");
        }
        return model;
    }

    /**
     * The name as printed: "*简称*名称".
     */
    public static String getGoodsFullName(String jc, String name) {
        if (jc == null || jc.isEmpty() || (name != null && name.startsWith("*"))) {
            return name;
        }
        return "*" + jc + "*" + name;
    }
}
