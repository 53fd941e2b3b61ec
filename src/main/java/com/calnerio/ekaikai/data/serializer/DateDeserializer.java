/*
 * Gson deserializer that picks a date-time or date-only pattern by string length, using the
 * default locale and time zone. It returns null for empty strings and for text that fails to
 * parse.
 */
package com.calnerio.ekaikai.data.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String dateStr = json.getAsString();
        SimpleDateFormat format;
        // A 19-character value, or anything longer than 10, is parsed with the date-time pattern;
        // 10 or fewer characters use the date-only pattern.
        if (dateStr.length() > 10 || dateStr.length() == 19) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        if (dateStr.isEmpty()) {
            return null;
        }
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
