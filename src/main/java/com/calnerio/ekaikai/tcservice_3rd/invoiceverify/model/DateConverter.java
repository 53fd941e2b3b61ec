package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Room column converter for the invoice dates. The text keeps the most significant field first,
 * so the column sorts in time order ("order by billingTime desc").
 */
public class DateConverter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A null date becomes an empty string.
     */
    public String formatToString(Date value) {
        if (value == null) return "";
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(value);
    }

    /**
     * Empty or unreadable text becomes null.
     */
    public Date formatToDate(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
