/*
 * Server reply to a sync POST, holding separate lists of results for adds, modifications and
 * deletions.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.util.List;

public class InvoiceTitleSyncResult {
    public List<SyncResponse> add;
    public List<SyncResponse> modify;
    public List<SyncResponse> delete;
}
