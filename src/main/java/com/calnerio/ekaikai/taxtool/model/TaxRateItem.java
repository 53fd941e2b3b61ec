/*
 * Pairs two strings for one row, a content text and a rate; both stay null until set, and the rate
 * is kept as text, not as a number.
 */
package com.calnerio.ekaikai.taxtool.model;

public class TaxRateItem extends BaseItem {

    private String content;
    private String rate;

    public TaxRateItem() {
    }

    public TaxRateItem(int position) {
        super(position);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
