/*
 * Serializable data holder for one loan product, with rate, quota, repayment, guarantee and
 * descriptive text fields and an optional nested Provider. All fields are public and set directly,
 * with no validation.
 */
package com.calnerio.ekaikai.finance.loan.model;

import java.io.Serializable;
import java.util.TreeMap;

public class LoanProduct implements Serializable{



    /**
     * A fixed serial version lets serialized instances be read back as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String createTime;
    public String name;
    public String district;
    public String tag;
    public double annualRate;
    public String repaymentPeriod;
    public String repaymentType;
    public String guaranteeType;
    public int maxQuota;
    public String description;
    public String introduction;
    public String requirement;
    public String remark;
    public String logo;
    public String criteria;
    public Provider provider;

    /**
     * A TreeMap keeps its keys in sorted string order, so iterating question or answer yields
     * entries by key; the order is lexicographic, so "10" comes before "2".
     */
    public TreeMap<String, String> question;
    public TreeMap<String, String> answer;

    public String repaymentTypeMsg;
    public String guaranteeTypeMsg;
    public double rateValue;
    public double maxRateValue;
    public String message1;
    public String message2;
    public String message3;
    public String message4;
    public String message5;
    public String message6;
    public String message7;
    public String message8;
    public String message9;
    public String message10;

    public static class Provider implements Serializable{

        /**
         * Provider fields default to empty strings, so toString prints an empty value rather than
         * "null" unless a field is later set to null.
         */
        public String id = "";
        public String logo = "";
        public String name = "";
        public String description = "";
        public String webLogo = "";

        @Override
        public String toString() {
            return "{"
                    +	 		"id='"+ id + '\''
                    + 			", logo='" + logo + '\''
                    + 			", name='" + name + '\''
                    + ", description='" + description + '\''
                    + ", webLogo='" + webLogo + '\''
                    + '}';
        }
    }
}
