/*
 * Element type of InvoiceChangeSet's modify list: an id annotated non-null, plus bankName and
 * updateGMT.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.support.annotation.NonNull;

public class InvoiceModifyFields {
    @NonNull
    public String id;
    public String bankName;
    public String updateGMT;
}
