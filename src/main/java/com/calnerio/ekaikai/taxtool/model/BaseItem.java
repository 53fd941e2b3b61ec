/*
 * Common base for list row models, holding only an int position that stays 0 unless given.
 */
package com.calnerio.ekaikai.taxtool.model;

public class BaseItem {

    private int position;

    public BaseItem() {
    }

    public BaseItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
