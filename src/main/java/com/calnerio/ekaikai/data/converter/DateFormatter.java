package com.calnerio.ekaikai.data.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Room type converter between Date and the stored text. The pattern sorts as text in time order,
 * which the DAOs' ORDER BY on these columns relies on.
 */
public class DateFormatter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public String formatToString(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public Date formatToDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
