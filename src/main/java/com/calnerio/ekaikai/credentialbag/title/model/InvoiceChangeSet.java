/*
 * Collects pending add, modify and delete entries in three public lists, each created by its adder
 * on first use, so a list never added to stays null. Entries are appended in call order, and
 * duplicates are not filtered.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.util.ArrayList;
import java.util.List;

public class InvoiceChangeSet {
    public List<InvoiceTitleFields> add;
    public List<InvoiceModifyFields> modify;
    public List<DelIdEntry> del;

    /**
     * The parameter is the base title type, so both plain InvoiceTitleFields and InvoiceAdd
     * instances fit this list.
     */
    public void addInvoiceAdd(InvoiceTitleFields add) {
        if (this.add == null) {
            this.add = new ArrayList<>();
        }
        this.add.add(add);
    }

    public void addInvoiceModify(InvoiceModifyFields modify) {
        if (this.modify == null) {
            this.modify = new ArrayList<>();
        }
        this.modify.add(modify);
    }

    public void addInvoiceDel(DelIdEntry delIdEntry) {
        if (del == null) {
            del = new ArrayList<>();
        }
        del.add(delIdEntry);
    }
}
