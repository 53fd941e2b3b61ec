/*
 * Names a tax with an int type code; the three constructors differ only in which of name, type and
 * base position they set, and the rest stay null or 0.
 */
package com.calnerio.ekaikai.taxtool.model;

public class TaxItem extends BaseItem {

    private String taxName;

    private int taxType;

    public TaxItem() {
    }

    public TaxItem(String name, int type) {
        taxName = name;
        taxType = type;
    }

    public TaxItem(int position, String name, int type) {
        super(position);
        taxName = name;
        taxType = type;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }
}
