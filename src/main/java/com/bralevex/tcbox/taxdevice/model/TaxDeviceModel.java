package com.bralevex.tcbox.taxdevice.model;

import com.bralevex.tcbox.taxation.arith.TaxPlaces;

import java.math.BigDecimal;

/**
 * What the paper of an invoice type allows: digits of the numbers, goods lines per page, the
 * width of a goods name and the largest total.
 */
public class TaxDeviceModel {
    public int kpLx;
    public String fpLxDm = "";
    public TaxPlaces decimalPlaces = new TaxPlaces();
    public BigDecimal maxTotalAmount = BigDecimal.ZERO;
    /**
     * Characters of a goods name that fit on one line; 0 means no wrapping.
     */
    public int nameWidth;
    public int pageSize = 8;

    /**
     * Lines a goods name takes on the paper.
     */
    public int getLinesOfItemName(String name) {
        if (nameWidth <= 0 || name == null || name.isEmpty()) {
            return 1;
        }
        return (name.length() + nameWidth - 1) / nameWidth;
    }

    public int getPageSize() {
        return pageSize;
    }
}
