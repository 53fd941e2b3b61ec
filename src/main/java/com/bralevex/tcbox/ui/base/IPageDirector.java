package com.bralevex.tcbox.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The pages (fragments) of one activity: each page is known by its class, with the page before
 * it and the page after it.
 */
public interface IPageDirector {

    void showFirstPage();

    boolean showPage(Class<? extends Fragment> pageClass, Bundle args, Object param);

    boolean showNextPage();

    boolean backPage(Bundle args, Object param);

    void clearBackStack();

    Fragment getCurrentPage();

    interface Writer {
        void addPage(Class<? extends Fragment> pageClass, Fragment page);

        /**
         * Sets the pages before and after the page of pageClass; null for none.
         */
        void addPage(Class<? extends Fragment> pageClass, Fragment prev, Fragment next);

        void setFirstPage(Fragment page);
    }

    interface SceneListener {
        void onSwitchToPage(Fragment toFragment);
    }
}
