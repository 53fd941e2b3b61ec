/*
 * Wraps one integer id; InvoiceChangeSet collects these in its del list.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

public class DelIdEntry {
    public Integer id;
}
