/*
 * Pairs an account string with an integer id annotated non-null.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.support.annotation.NonNull;

public class InvoiceDel {
    public String account;
    @NonNull
    public Integer id;
}
