/*
 * Converts between BigDecimal and String in both directions: null becomes an empty string, and an
 * empty string becomes 0.0.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

import java.math.BigDecimal;

public class BigDecimalFormatter {

    public String formatToString(BigDecimal value){
        if (value == null) return "";
        return value.toString();
    }

    public BigDecimal formatToBigDecimal(String value){
        if (value.isEmpty()) return new BigDecimal("0.0");
        return new BigDecimal(value);
    }


}
