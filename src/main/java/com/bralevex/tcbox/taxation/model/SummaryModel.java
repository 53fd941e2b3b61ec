package com.bralevex.tcbox.taxation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice summary of a period: per tax rate the amounts and taxes of positive (正数),
 * positive voided (正废), negative (负数), negative voided (负废) and actual sales (实际销售),
 * and the totals of each kind.
 */
public class SummaryModel {
    public List<InvoiceItem> xxqkModels = new ArrayList<>();
    public List<SummaryItem> xxzf = new ArrayList<>();
    public List<SummaryItem> xxzs = new ArrayList<>();
    public List<SummaryItem> xxff = new ArrayList<>();
    public List<SummaryItem> xxfs = new ArrayList<>();
    public List<SummaryItem> sjxs = new ArrayList<>();
    public double sjxsje;
    public double sjxsse;
    public double fsfpljje;
    public double fsfpljse;
    public double fffpljje;
    public double fffpljse;
    public double zsfpljje;
    public double zsfpljse;
    public double zffpljje;
    public double zffpljse;

    public static class SummaryItem {
        public double sl;     // 税率
        public double hjje;   // 合计金额
        public double hjse;   // 合计税额
    }
}
