package com.bralevex.tcbox.account.model;

/**
 * An application the account may use: name, code and address.
 */
public class AppEntry {
    public String name = "";
    public String code = "";
    public String url = "";
}
