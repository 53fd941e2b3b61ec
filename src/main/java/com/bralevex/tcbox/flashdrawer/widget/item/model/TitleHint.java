/*
 * Mutable pair of a title and a hint; the no-argument constructor leaves both fields null.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**  标题和提示键值对
 */

public class TitleHint {

    public String title;

    /**
     * 提示
     */
    public String hint;

    public TitleHint(String title, String hint) {
        this.title = title;

        this.hint = hint;
    }

    public TitleHint(){

    }
}
