package com.calnerio.ekaikai.taxtool.model;

/**
 * Base class that gives each model an int position, which stays 0 unless a constructor or setter
 * supplies one.
 */
public class Positioned {

	private int position;

	public Positioned() {

	}

	public Positioned(int position) {
		super();
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
