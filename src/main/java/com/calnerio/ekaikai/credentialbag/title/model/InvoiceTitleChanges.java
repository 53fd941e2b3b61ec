/*
 * Gathers pending local edits into one request body for the sync POST: added and modified titles
 * go in as full entities, and deletions go in as ids only.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleChanges {
    public List<InvoiceTitleEntity> add;
    public List<InvoiceTitleEntity> modify;
    public List<Integer> delete;

    /**
     * Each list is created on first use, so a category that was never touched stays null rather
     * than empty.
     */
    public void addInvoiceAdd(InvoiceTitleEntity invoiceTitleEntity) {
        if (add == null) {
            add = new ArrayList<>();
        }
        add.add(invoiceTitleEntity);
    }

    public void addInvoiceModify(InvoiceTitleEntity invoiceTitleEntity) {
        if (modify == null) {
            modify = new ArrayList<>();
        }
        modify.add(invoiceTitleEntity);
    }

    public void addInvoiceDel(Integer invoiceTitleEntity) {
        if (delete == null) {
            delete = new ArrayList<>();
        }
        delete.add(invoiceTitleEntity);
    }

    /**
     * True when any of the three lists holds an item. For example, one queued delete id on its own
     * makes it true, while lists that are all null or all empty give false.
     */
    public boolean hasCache() {
        if ((add == null || add.isEmpty()) && (modify == null || modify.isEmpty()) && (delete == null || delete.isEmpty()))
            return false;
        return true;
    }
}
