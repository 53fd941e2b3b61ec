/*
 * Wraps one whole-number wage amount; the int constructor leaves position at 0.
 */
package com.calnerio.ekaikai.taxtool.model;

public class WageRecord extends Positioned {

	private int wage;

	public WageRecord() {

	}

	public WageRecord(int wage) {
		super();
		this.wage = wage;
	}

	public int getWage() {
		return wage;
	}

	public void setWage(int wage) {
		this.wage = wage;
	}

}
