/*
 * Pairs a text description with a rate held as a String, so no parsing or numeric check happens
 * here. The no-arg constructor leaves position at 0.
 */
package com.calnerio.ekaikai.taxtool.model;

public class RateRecord extends Positioned {

	private String content;
	private String rate;

	public RateRecord() {

	}

	public RateRecord(int position) {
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
