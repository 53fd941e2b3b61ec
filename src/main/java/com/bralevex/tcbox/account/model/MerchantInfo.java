/*
 * Holds one merchant record as public fields with no behaviour. Every text field starts as the
 * empty string, so a record whose fields were never filled reads as blanks rather than null.
 */
package com.bralevex.tcbox.account.model;

/**
 * A merchant as the account server lists it: taxpayer, licence, legal person, bank and photos.
 */
public class MerchantInfo {
    public String nsrSbh = "";
    public String merchantId = "";
    public String email = "";
    public String yyZzMc = "";
    public String shBm = "";
    public String zfbLm = "";
    public String wxLm = "";
    public String address = "";
    public String yyZzHm = "";
    public String fr = "";
    public String frZjh = "";
    public String fzr = "";
    public String fzrSjh = "";
    public String khhBh = "";
    public String khhProv = "";
    public String khhCity = "";
    /**
     * The only flag among the fields; it starts false.
     */
    public boolean isPrivate;
    public String khrXm = "";
    public String khrSfz = "";
    public String yhkh = "";
    public String frSfzZpZm = "";
    public String frSfzZpFm = "";
    public String yyZzZp = "";
    public String yyCsZp1 = "";
    public String yyCsZp2 = "";
    public String yyCsZp3 = "";
    public String fsh = "";
    public String ktZt = "";
}
