/*
 * Declares page navigation in two layers. Pages call the director methods, and the hosting
 * activity carries out the fragment changes through the PageSwitcher callbacks. setPageSwitcher
 * links the two.
 */
package com.calnerio.ekaikai.app.baac;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The navigator of the older pages (BasePageFragment in a BasePageActivity), which PageDirector
 * implements and PageRouter.getDirector() returns; it passes TransferParams and CutParams.
 */
public interface IPageDirector {
    /**
     * The fragment changes a BasePageActivity performs for its PageDirector.
     */
    interface PageSwitcher {
        /**
         * No-op switcher: it ignores every call and returns null from getCurrentFragment, so it
         * can be held where no activity has supplied a real switcher.
         */
        PageSwitcher EMPTY = new PageSwitcher() {
            @Override
            public void switchToFragment(Fragment fragment, TransferParams transferParams) {
            }

            @Override
            public void switchToFragment(Class<? extends Fragment> pageClass, TransferParams transferParams) {
            }

            @Override
            public void addCoverFragment(Class<? extends Fragment> pageClass, TransferParams transferParams) {
            }

            @Override
            public void backToPrePage() {
            }

            @Override
            public Fragment getCurrentFragment() {
                return null;
            }
        };

        /**
         * The first overload takes a fragment instance the caller already built; the second takes
         * only a fragment class.
         */
        void switchToFragment(Fragment fragment, TransferParams transferParams);

        void switchToFragment(Class<? extends Fragment> pageClass, TransferParams transferParams);

        void addCoverFragment(Class<? extends Fragment> pageClass, TransferParams transferParams);

        void backToPrePage();

        Fragment getCurrentFragment();
    }

    void setPageSwitcher(PageSwitcher pageSwitcher);

    void addCoverPage(Class<? extends Fragment> pageClass, TransferParams transferParams);

    boolean onBackPressed();

    boolean isOnFirstPage();

    boolean isOnLastPage();

    boolean showPage(Class<? extends Fragment> pageClass, TransferParams transferParams);

    boolean backPage(TransferParams transferParams);

    void backToPrePage();

    void clearBackStack();

    /**
     * The only method here that targets an Activity class rather than a fragment, and the only one
     * taking CutParams.
     */
    void cutTo(Class<? extends Activity> activityClass, CutParams cutParams);
}
