/*
 * Mutable pair of a title and a value, both starting as empty strings, so the no-argument
 * constructor still gives non-null text.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**  标题和值的键值对
 */

public class TitleValue {

    /**
     * key
     */
    public String title = "";

    /**
     * value
     */
    public String value = "";

    public TitleValue(){

    }

    public TitleValue(String title, String value) {
        this.title = title;

        this.value = value;
    }
}
