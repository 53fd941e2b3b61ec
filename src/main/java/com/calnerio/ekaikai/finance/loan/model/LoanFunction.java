/*
 * Plain model for one function tile: a title and drawable id from the constructor, plus public
 * fields set directly.
 */
package com.calnerio.ekaikai.finance.loan.model;

public class LoanFunction {

    public String title;
    public String imgUrl;
    public int imgId;
    public String url;
    public boolean isShowRedPoint;
    public int id;

    public LoanFunction(String title, int imgId) {
        this.title = title;
        this.imgId = imgId;
    }

}
