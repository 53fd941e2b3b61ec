/*
 * Data for one grid tile; the constructor sets only the title and the icon resource.
 */
package com.calnerio.ekaikai.finance.loan.model;

public class FunctionItem {

	public String title;

	public String imgUrl;

	public int imgId;

	public int id;

	public String url;

	public boolean isShowRedPoint;

	public FunctionItem(String title, int imgId) {
		this.title = title;
		this.imgId = imgId;
	}
}
