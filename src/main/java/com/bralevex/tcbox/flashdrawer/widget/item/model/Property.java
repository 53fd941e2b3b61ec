/*
 * Plain data holder for a property row with an optional id that defaults to -1, plus a title, a
 * value and a hint. The shorter constructors fill any missing strings with empty strings through
 * the three-argument constructor.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**  属性行实体
 */

public class Property {
    /**
     * 属性标识（可选）
     */
    public int id = -1;
    /**
     * 属性名称
     */
    public String title = "";

    /**
     * 属性值
     */
    public String value = "";

    /**
     * 属性提示，可选
     */
    public String hint = "";

    public Property(String title, String value, String hint) {
        this.title = title;
        this.value = value;
        this.hint = hint;
    }

    public Property() {
        this("", "", "");
    }

    public Property(String title, String value) {
        this(title, value, "");
    }

}
