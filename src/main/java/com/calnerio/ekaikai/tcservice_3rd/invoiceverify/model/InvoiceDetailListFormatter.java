/*
 * Turns an invoice's line-item list into a JSON string and back through JsonUtils, so the list can
 * travel as one string value.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

import com.calnerio.ekaikai.util.JsonUtils;

import java.util.List;

public class InvoiceDetailListFormatter {

    public String formatToString(List<InvoiceData.InvoiceItem> detailList){
        return JsonUtils.parseObjectToJson(detailList);
    }

    public List<InvoiceData.InvoiceItem> formatToList(String listJson){
        // null, an empty string and the literal text "null" all give back a null list, not an
        // empty one.
        if (listJson == null || listJson.isEmpty() || listJson.equals("null")){
            return null;
        }else{
            return JsonUtils.parseJsonArrayToArrayList(listJson, InvoiceData.InvoiceItem.class);
        }
    }

}
