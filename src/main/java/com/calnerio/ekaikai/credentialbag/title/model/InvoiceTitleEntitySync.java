/*
 * Sync record for a title: the shared base fields plus actionStats, an int that starts at 1 and
 * that markStats overwrites. The copy constructor takes the ten base fields from any
 * InvoiceTitleEntityBase, so a stored InvoiceTitleEntity can become a sync record, and
 * InvoiceTitleEntity's matching constructor can turn a sync record back.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.io.Serializable;

public class InvoiceTitleEntitySync extends InvoiceTitleEntityBase implements Serializable {

    public InvoiceTitleEntitySync() {
        super();
    }

    /**
     * A null argument leaves every base field at its default, while actionStats still starts at 1.
     */
    public InvoiceTitleEntitySync(InvoiceTitleEntityBase invoiceTitleEntityBase) {
        if (invoiceTitleEntityBase == null)
            return;
        this.id = invoiceTitleEntityBase.id;

        this.name = invoiceTitleEntityBase.name;
        this.taxCode = invoiceTitleEntityBase.taxCode;
        this.bankName = invoiceTitleEntityBase.bankName;
        this.bankAccount = invoiceTitleEntityBase.bankAccount;
        this.updateGMT = invoiceTitleEntityBase.updateGMT;
        this.address = invoiceTitleEntityBase.address;
        this.phone = invoiceTitleEntityBase.phone;
        this.uid = invoiceTitleEntityBase.uid;
        this.invoiceType = invoiceTitleEntityBase.invoiceType;
    }

    public void markStats(int actionStats) {
        this.actionStats = actionStats;
    }
    /**
     * Field initializers run before any constructor body, so every new record starts at 1
     * whichever constructor is used.
     */
    public int actionStats = 1;

    @Override public String toString() {
        return "InvoiceTitleSyncEntity{" +
                "actionStats=" + actionStats +
                ", id=" + id +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", updateGMT=" + updateGMT +
                '}';
    }
}
