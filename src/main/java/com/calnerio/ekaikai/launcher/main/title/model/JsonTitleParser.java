/*
 * Decodes Base64 bytes into JSON text, maps its keys onto a new InvoiceTitle and keeps the whole
 * JSON object in extraData. Bad Base64, malformed JSON or a missing required key gives null.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTitleParser implements TitleParser {

    /**
     * 结构：base64 编码的 JSON，包含 "fkfMc"、"fkfSbh"、"mobile"，可选 "email"
     */
    @Override
    public InvoiceTitle parse(byte[] data) {
        String content;
        try {
            byte[] bytes = android.util.Base64.decode(data, Base64.DEFAULT);
            content = new String(bytes);
        } catch (IllegalArgumentException e) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);

            InvoiceTitle title = new InvoiceTitle();
            if (jsonObject.has("email")) {
                title.email = jsonObject.getString("email");
            }
            // getString throws JSONException when a key is absent, which leads to the catch below
            // and a null result.
            title.name = jsonObject.getString("fkfMc");
            title.mobile = jsonObject.getString("mobile");
            title.taxCode = jsonObject.getString("fkfSbh");
            if (title.taxCode == null) {
                title.taxCode = "";
            }
            // Holds every key, including those not copied into named fields.
            title.extraData = jsonObject.toString();

            return title;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
