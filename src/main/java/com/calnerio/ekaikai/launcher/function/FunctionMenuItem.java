/*
 * Plain data holder for a menu entry whose public fields are set by the constructors.
 */
package com.calnerio.ekaikai.launcher.function;

/**
 * 带有图标与标题的菜单项。
 */
public class FunctionMenuItem {

    /**
     * Stays empty when no action id is given, and ActivityRouter.openFunction returns false for an
     * empty id.
     */
    public String funcId = "";
    public String title = "";
    public int iconId = 0;
    /**
     * Zero unless the four-argument constructor sets it.
     */
    public int iconColor = 0;

    public FunctionMenuItem(String title, int iconId, String actionId) {
        this.title = title;
        this.iconId = iconId;
        this.funcId = actionId;
    }

    public FunctionMenuItem(String title, int iconId, String actionId, int color) {
        this.title = title;
        this.iconId = iconId;
        this.funcId = actionId;
        this.iconColor = color;
    }

    public FunctionMenuItem(String title, int iconId) {
        this(title, iconId, "");
    }
}
