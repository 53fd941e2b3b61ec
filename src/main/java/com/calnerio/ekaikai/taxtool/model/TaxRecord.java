/*
 * Names a tax and tags it with an int type code. The two-argument constructor leaves position at
 * 0, while the three-argument one also sets the position.
 */
package com.calnerio.ekaikai.taxtool.model;

public class TaxRecord extends Positioned {

	private String taxName;
	private int taxType;

	public TaxRecord() {

	}

	public TaxRecord(int position, String taxName, int taxType) {
		super(position);
		this.taxName = taxName;
		this.taxType = taxType;
	}

	public TaxRecord(String taxName, int taxType) {
		super();
		this.taxName = taxName;
		this.taxType = taxType;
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
