/*
 * Abstraction over the fragment container that a navigator drives: switching to a fragment
 * instance or class, stacking a cover fragment, removing the current fragment, and reporting which
 * fragment is showing. EMPTY ignores every call and reports no current fragment, and it is the
 * default until an activity registers itself.
 */
package com.calnerio.ekaikai.app.baac;

import android.support.v4.app.Fragment;

public interface PageSwitcher {
    PageSwitcher EMPTY = new PageSwitcher() {
        @Override
        public void switchToFragment(Fragment fragment, PageTransferParams transferParams) {
        }

        @Override
        public void switchToFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        }

        @Override
        public void addCoverFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        }

        @Override
        public void backToPrePage() {
        }

        @Override
        public Fragment getCurrentFragment() {
            return null;
        }
    };

    void switchToFragment(Fragment fragment, PageTransferParams transferParams);

    /**
     * The class form lets an implementation reuse the current fragment when it is already of that
     * class, as ViewPageActivity does.
     */
    void switchToFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams);

    void addCoverFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams);

    void backToPrePage();

    Fragment getCurrentFragment();
}
