package com.bralevex.tcbox.taxation.model;

/**
 * One row of the statistics card: a tax rate with the formatted amounts and taxes of each kind.
 */
public class InvoiceItem {
    public String slName = "";
    public String xmmc = "";
    public String xxzfje = "";
    public String xxzsje = "";
    public String xxffje = "";
    public String xxfsje = "";
    public String sjxsje = "";
    public String xxzfse = "";
    public String xxzsse = "";
    public String xxffse = "";
    public String xxfsse = "";
    public String sjxxse = "";
}
