package com.calnerio.ekaikai.finance.loan.model;

/**
 * A section heading row in a product list.
 */
public class SectionTitle {

    private String title;

    public SectionTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
