/*
 * Adds an account string and an id annotated non-null to the six title fields.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.support.annotation.NonNull;

public class InvoiceAdd extends InvoiceTitleFields{

    @NonNull
    public String id;
    public String account;
}
