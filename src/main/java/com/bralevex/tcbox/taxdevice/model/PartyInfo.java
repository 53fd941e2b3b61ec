package com.bralevex.tcbox.taxdevice.model;

/**
 * The person who collects invoices (经办人) with the recipient of mailed ones.
 */
public class PartyInfo {
    public RecipientInfo sjr = new RecipientInfo();
    public String jbrXm = "";
    public String zjLx = "";
    public String zjHm = "";
    public String bz = "";
}
