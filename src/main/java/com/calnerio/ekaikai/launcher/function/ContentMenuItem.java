/*
 * Menu item carrying an extra text string beside the title, icon, function id and icon color
 * inherited from FunctionMenuItem; each constructor passes the base arguments up, then stores the
 * content.
 */
package com.calnerio.ekaikai.launcher.function;

public class ContentMenuItem extends FunctionMenuItem {

    public ContentMenuItem(String title, int iconId, String content) {
        super(title, iconId);
        this.content = content;
    }

    public ContentMenuItem(String title, int iconId, String actionId, String content) {
        super(title, iconId, actionId);
        this.content = content;
    }

    public ContentMenuItem(String title, int iconId, String actionId, String content, int color) {
        super(title, iconId, actionId, color);
        this.content = content;
    }

    public String content;
}
