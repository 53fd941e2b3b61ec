/*
 * Concrete invoice title used by the local database and the network API. The DAO builds it with
 * the no-argument constructor and fills the fields itself. The copy constructor turns any
 * InvoiceTitleEntityBase, such as a sync record, into a storable entity.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import java.io.Serializable;

public class InvoiceTitleEntity extends InvoiceTitleEntityBase implements Serializable {
    /**
     * Copies all ten shared fields. A null argument returns an object with every field at its
     * default, so id is 0 and the strings are null.
     */
    public InvoiceTitleEntity(InvoiceTitleEntityBase invoiceTitleEntityBase) {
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

    public InvoiceTitleEntity() {
        super();
    }

    @Override
    public String toString() {
        return "InvoiceTitleEntity{" +
                "id=" + id +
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
