/*
 * Contract for moving between fragment pages: checking the first and last position, showing a
 * page, going back through recorded pages or covers, clearing back history, and starting another
 * activity. EMPTY is a no-op implementation whose boolean methods all return false. It can stand
 * in where no real navigator exists.
 */
package com.calnerio.ekaikai.app.baac;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface PageNavigator {
    PageNavigator EMPTY = new PageNavigator() {
        @Override
        public void setPageSwitcher(PageSwitcher switcher) {
        }

        @Override
        public void addCoverPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        public boolean showFirstPage() {
            return false;
        }

        public boolean showLastPage() {
            return false;
        }

        @Override
        public boolean isOnFirstPage() {
            return false;
        }

        @Override
        public boolean isOnLastPage() {
            return false;
        }

        public boolean showPrevPage(PageTransferParams transferParams) {
            return false;
        }

        public boolean showNextPage(PageTransferParams transferParams) {
            return false;
        }

        @Override
        public boolean showPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
            return false;
        }

        @Override
        public boolean backPage(PageTransferParams transferParams) {
            return false;
        }

        @Override
        public void backToPrePage() {
        }

        @Override
        public void clearBackStack() {
        }

        @Override
        public void cutTo(Class<? extends Activity> clazz, SceneParams sceneParams) {

        }

        @Override
        public void cutToResult(Class<? extends Activity> clazz, SceneParams sceneParams, int requestCode) {

        }
    };

    void setPageSwitcher(PageSwitcher switcher);

    void addCoverPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams);

    /**
     * True means back was consumed; on false ViewPageActivity runs the default activity handling.
     */
    boolean onBackPressed();

    boolean isOnFirstPage();

    boolean isOnLastPage();

    /**
     * In DefaultPageNavigator this also records the page being left so that backPage can return to
     * it.
     */
    boolean showPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams);

    /**
     * Returns false when no page is recorded to go back to.
     */
    boolean backPage(PageTransferParams transferParams);

    /**
     * Takes off the top fragment, which is how covers are removed.
     */
    void backToPrePage();

    void clearBackStack();

    /**
     * SceneParams decides whether the calling activity finishes and whether the target starts in a
     * new task.
     */
    void cutTo(Class<? extends Activity> clazz, SceneParams sceneParams);
    void cutToResult(Class<? extends Activity> clazz, SceneParams sceneParams, int requestCode);
}
