package com.bralevex.tcbox.taxation.model;

/**
 * The invoice statistics of a period (TJXXCX): stock counts and the totals of positive,
 * voided and negative invoices; with the device's answer.
 */
public class InvoiceStatisticsItem {
    public String qsrq = "";     // 起始日期
    public String jzrq = "";     // 截止日期
    public String qckcfs = "";   // 期初库存份数
    public String lgfpfs = "";   // 领购发票份数
    public String thfpfs = "";   // 退回发票份数
    public String zsfpfs = "";   // 正数发票份数
    public String zffpfs = "";   // 正废发票份数
    public String fsfpfs = "";   // 负数发票份数
    public String fffpfs = "";   // 负废发票份数
    public String kffpfs = "";   // 空废发票份数
    public String qmkcfs = "";   // 期末库存份数
    public double zsfpljje;
    public double zsfpljse;
    public double zffpljje;
    public double zffpljse;
    public double fsfpljje;
    public double fsfpljse;
    public double fffpljje;
    public double fffpljse;
    public int returncode;
    public String returnmsg = "";
}
