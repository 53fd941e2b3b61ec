package com.bralevex.tcbox.invoice.model;

/**
 * A roll offered for net purchase (GPXX_CX), and the part of it the user picks.
 */
public class InvoicePurchaseInfo {
    public String fpdm = "";
    public String fphm_q = "";
    public String fphm_z = "";
    public String fs = "";
    public String gpzt = "";
    public String fplx_dm = "";
    public String fphmCount = "";
    public String fphmEndNumber = "";
    public String fphmStartNumber = "";
}
