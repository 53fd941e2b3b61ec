package com.calnerio.ekaikai.data.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores a date as text in a database column and reads it back. The pattern sorts in time order.
 */
public class DateConverter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public String formatToString(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    public Date formatToDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
