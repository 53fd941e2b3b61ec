package com.bralevex.tcbox.taxation.model;

import java.math.BigDecimal;

/**
 * The summary of an invoice type (TCHZFPJY): total amount and total of negative invoices.
 */
public class SummaryResult {
    public String fpLxDm = "";
    public BigDecimal hzJe = BigDecimal.ZERO;
    public boolean fslHzJe;
}
