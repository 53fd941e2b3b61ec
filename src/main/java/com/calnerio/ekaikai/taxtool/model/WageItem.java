/*
 * Wraps one int wage, 0 by default, and leaves the base position at 0.
 */
package com.calnerio.ekaikai.taxtool.model;

public class WageItem extends BaseItem {

    private int wage;

    public WageItem() {
    }

    public WageItem(int wage) {
        this.wage = wage;
    }

    public int getWage() {
        return wage;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }
}
