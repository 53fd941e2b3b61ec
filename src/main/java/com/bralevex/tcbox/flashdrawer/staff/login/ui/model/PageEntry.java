package com.bralevex.tcbox.flashdrawer.staff.login.ui.model;

import android.support.v4.app.Fragment;

/**
 * An entry of the user page: its title and the page it opens (class and tag).
 */
public class PageEntry {
    public final String title;
    public final Class<? extends Fragment> klass;
    public final String tag;

    public PageEntry(String title, Class<? extends Fragment> klass, String tag) {
        this.title = title;
        this.klass = klass;
        this.tag = tag;
    }
}
