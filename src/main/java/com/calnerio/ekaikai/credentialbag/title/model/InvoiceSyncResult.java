/*
 * Holds three lists of untyped Object elements, for added, deleted and modified elements.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.util.List;

public class InvoiceSyncResult {
    public List<Object> addElement;
    public List<Object> delElement;
    public List<Object> modifyElement;
}
