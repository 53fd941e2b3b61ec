/*
 * Parses a JSON value into a BigDecimal for Gson by reading the element as text, so both JSON
 * numbers and numeric strings keep their exact digits.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class BigDecimalDeserializer implements JsonDeserializer<BigDecimal> {

    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String stringValue = json.getAsString();
        // Text that is not a valid decimal, such as "abc", makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(stringValue);
    }
}
