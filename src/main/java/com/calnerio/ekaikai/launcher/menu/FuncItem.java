/*
 * Plain data for one menu entry: a title, an icon id and color, and the function id it stands for.
 */
package com.calnerio.ekaikai.launcher.menu;

public class FuncItem {
    public String funcId = "";
    public String title = "";
    public int iconId = 0;
    public int iconColor = 0;

    public FuncItem(String title, int iconId, String funcId, int iconColor) {
        this.title = title;
        this.iconId = iconId;
        this.funcId = funcId;
        this.iconColor = iconColor;
    }

    /**
     * iconColor stays 0 here; the two-argument form also sets funcId to an empty string.
     */
    public FuncItem(String title, int iconId, String funcId) {
        this.title = title;
        this.iconId = iconId;
        this.funcId = funcId;
    }

    public FuncItem(String title, int iconId) {
        this(title, iconId, "");
    }
}
