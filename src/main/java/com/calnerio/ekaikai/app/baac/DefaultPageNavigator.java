/*
 * Drives page navigation for one activity by pairing a PageScript with a PageSwitcher. The
 * PageScript holds the first and last pages, fixed prev/next links and per-page back stacks. The
 * PageSwitcher actually swaps fragments in the container. Each navigation method asks the script
 * for a target class and hands it to the switcher, and showPage also records the page being left
 * so backPage can return to it. Cover pages are tracked only by a counter, and onBackPressed
 * removes covers before it asks the current page, the back stack, the script's previous page and
 * finally finishes the activity. The switcher starts as PageSwitcher.EMPTY, so before
 * setPageSwitcher no fragment changes take effect and no current page is reported.
 */
package com.calnerio.ekaikai.app.baac;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

public class DefaultPageNavigator implements PageNavigator {
    /**
     * The default script has no first or last page and no links, so showFirstPage, showPrevPage
     * and the first/last checks return false until setPageScript supplies a configured one.
     */
    private PageScript script = new PageScript();

    private PageSwitcher switcher = PageSwitcher.EMPTY;
    /**
     * Number of covers added through addCoverPage and not yet taken off by backToPrePage; it never
     * drops below zero.
     */
    private int coverCount;

    /**
     * Reaches the activity through the switcher's current fragment, so it is null while the
     * container is empty or the fragment is detached.
     */
    public Activity getActivity() {
        if (switcher == null) return null;

        Fragment fragment = switcher.getCurrentFragment();
        if (fragment == null) return null;

        return fragment.getActivity();
    }

    public void setPageScript(PageScript script) {
        this.script = script;
    }

    protected PageSwitcher getPageSwitcher() {
        return switcher;
    }

    @Override
    public void setPageSwitcher(PageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void addCoverPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        // Counted, so with two covers stacked, one back removes the top cover and back keeps
        // removing covers until the last one is gone.
        coverCount++;
        switcher.addCoverFragment(pageClass, transferParams);
    }

    @Override
    public boolean onBackPressed() {
        // While covers remain, back only removes the top one; the page underneath, its back stack
        // and the script are not consulted.
        if (coverCount > 0) {
            backToPrePage();
            return true;
        }

        Fragment fragment = switcher.getCurrentFragment();
        if (fragment == null) return false;

        Activity activity = fragment.getActivity();

        // Params a ViewPage supplies for the page it returns to; they stay null for any other
        // fragment.
        PageTransferParams transferParams = null;
        if (fragment instanceof ViewPage) {
            ViewPage viewPage = (ViewPage) fragment;
            // The page's own handling wins, and getBackTransferParams is read only when the page
            // declines.
            if (viewPage.handleBackPressed()) return true;

            transferParams = viewPage.getBackTransferParams();
        }

        if (fragment instanceof View.OnKeyListener) {
            View.OnKeyListener keyListener = (View.OnKeyListener) fragment;
            // Key-listener fragments get a synthetic back key with a null view and a null event,
            // so their onKey must not dereference either.
            if (keyListener.onKey(null, KeyEvent.KEYCODE_BACK, null)) return true;
        }

        // Fallback order is a page recorded by showPage, then the script's previous page, then
        // finishing the activity. Example: after showPage(B) from A, back on B returns to A
        // through backPage, not to B's scripted prev page.
        if (backPage(transferParams)) return true;
        if (showPrevPage(transferParams)) return true;

        // Returns true even with no activity, so once a fragment is present the caller's default
        // back handling never runs.
        if (activity != null) activity.finish();
        return true;
    }

    public boolean showFirstPage() {
        Class<? extends Fragment> pageClass = script.getFirstPage();
        if (pageClass == null) return false;

        // Switches without params and without pushing a back-stack entry.
        switcher.switchToFragment(pageClass, null);
        return true;
    }

    public boolean showLastPage() {
        Class<? extends Fragment> pageClass = script.getLastPage();
        if (pageClass == null) return false;

        switcher.switchToFragment(pageClass, null);
        return true;
    }

    /**
     * Used as the key for the script's prev/next links and back stacks.
     */
    protected Class getCurrentPageClass() {
        Fragment fragment = switcher.getCurrentFragment();
        if (fragment == null) return null;

        return fragment.getClass();
    }

    @Override
    public boolean isOnFirstPage() {
        Class<? extends Fragment> first = script.getFirstPage();
        if (first == null) return false;

        // Compares exact classes, so a subclass of the first page does not count as being on it.
        return first == getCurrentPageClass();
    }

    @Override
    public boolean isOnLastPage() {
        Class<? extends Fragment> last = script.getLastPage();
        if (last == null) return false;

        return last == getCurrentPageClass();
    }

    /**
     * Follows the script's fixed link from the current page class; nothing is pushed on or popped
     * from a back stack.
     */
    public boolean showPrevPage(PageTransferParams transferParams) {
        Class currentClass = getCurrentPageClass();
        Class<? extends Fragment> pageClass = script.getPrevPage(currentClass);
        if (pageClass == null) return false;

        switcher.switchToFragment(pageClass, transferParams);
        return true;
    }

    public boolean showNextPage(PageTransferParams transferParams) {
        Class currentClass = getCurrentPageClass();
        Class<? extends Fragment> pageClass = script.getNextPage(currentClass);
        if (pageClass == null) return false;

        switcher.switchToFragment(pageClass, transferParams);
        return true;
    }

    @Override
    public boolean showPage(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        switcher.switchToFragment(pageClass, transferParams);
        // The entry is keyed by pageClass and holds the class that getCurrentPageClass reports
        // after the switch call. ViewPageActivity commits with commitAllowingStateLoss, which runs
        // later, so that class is still the page being left.
        script.pushBackStack(getCurrentPageClass(), pageClass);
        return true;
    }

    @Override
    public boolean backPage(PageTransferParams transferParams) {
        // Pops the latest page that opened the current one. Example: showPage(C) from A, then
        // showPage(C) from B, leaves C's stack as [A, B], so back from C goes to B and the next
        // back from C goes to A.
        Class<? extends Fragment> pageClass = script.popBackStack(getCurrentPageClass());
        if (pageClass == null) return false;

        switcher.switchToFragment(pageClass, transferParams);
        return true;
    }

    @Override
    public void backToPrePage() {
        // Removes whatever fragment is current, whether or not it is a cover.
        switcher.backToPrePage();
        // Cleared once no cover remains, even when there was nothing to remove.
        if (coverCount > 0) coverCount--;
    }

    @Override
    public void clearBackStack() {
        // Drops every recorded back entry; the first and last pages and the prev/next links stay.
        script.clearBackStacks();
    }

    @Override
    public void cutTo(Class<? extends Activity> clazz, SceneParams sceneParams) {
        Activity activity = getActivity();
        // Nothing happens when no attached fragment gives an activity.
        if (activity == null) return;

        Intent intent = createIntent(activity, clazz, sceneParams);
        activity.startActivity(intent);

        // The new activity is started before this one finishes.
        if (sceneParams.doFinish)
            activity.finish();
    }

    private Intent createIntent(Activity activity, Class<? extends Activity> clazz, SceneParams sceneParams) {
        Intent intent = new Intent(activity.getApplicationContext(), clazz);
        // Only sceneParams.sceneParams become extras; pageParams, sharedElements and showPage are
        // not read here.
        intent.putExtras(sceneParams.sceneParams);

        // With isNewTask the target starts in a fresh task and the existing task is cleared.
        if (sceneParams.isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public void cutToResult(Class<? extends Activity> clazz, SceneParams sceneParams,
                            int requestCode) {
        // Starts from the fragment so the result is delivered to that fragment's onActivityResult;
        // without a current fragment nothing happens.
        Fragment fragment = getPageSwitcher().getCurrentFragment();
        if (fragment != null) {
            Intent intent = createIntent(fragment.getActivity(), clazz, sceneParams);
            fragment.startActivityForResult(intent, requestCode);
            if (sceneParams.doFinish)
                fragment.getActivity().finish();
        }

    }
}
