/*
 * Callback base class: one required click callback; the photo and message hooks default to doing
 * nothing.
 */
package com.selvenia.media.view;

public abstract class ViewListener {
    public abstract void onViewClick(BaseView view, Object object, boolean isLongClick, boolean canceled);

    public void taskPhoto() {}

    public void onMessage(String message) {}
}
