/*
 * Navigates between pages of one activity through a PageSwitcher, taking the first, last,
 * previous, next and back-stack pages from a PageScript. It counts cover pages so back removes
 * them before anything else. Back handling order: pop a cover, let the fragment's
 * handleBackPressed and then its OnKeyListener consume it, go back through the script's back
 * stack, then to the script's previous page, and finally finish the activity. cutTo starts another
 * activity from the current page's activity.
 */
package com.calnerio.ekaikai.app.baac;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

public class PageDirector implements IPageDirector {
    /**
     * Placeholder until the activity registers itself.
     */
    private PageSwitcher pageSwitcher = PageSwitcher.EMPTY;
    private PageScript pageScript = new PageScript();
    /**
     * Covers added and not yet removed through backToPrePage.
     */
    private int coverCount;

    public Activity getActivity() {
        if (pageSwitcher == null) {
            return null;
        }
        Fragment currentFragment = pageSwitcher.getCurrentFragment();
        if (currentFragment == null) {
            return null;
        }
        return currentFragment.getActivity();
    }

    public void setPageScript(PageScript pageScript) {
        this.pageScript = pageScript;
    }

    @Override
    public void setPageSwitcher(PageSwitcher pageSwitcher) {
        this.pageSwitcher = pageSwitcher;
    }

    @Override
    public void addCoverPage(Class<? extends Fragment> pageClass, TransferParams transferParams) {
        // Set before the cover is added, so the next back press only removes the cover. Counted, so
        // with two covers stacked back keeps removing covers until the last one is gone.
        coverCount++;
        pageSwitcher.addCoverFragment(pageClass, transferParams);
    }

    @Override
    public boolean onBackPressed() {
        // Any cover is removed before the page underneath can see the back press.
        if (coverCount > 0) {
            backToPrePage();
            return true;
        }

        Fragment currentFragment = pageSwitcher.getCurrentFragment();
        if (currentFragment == null) {
            return false;
        }
        Activity activity = currentFragment.getActivity();
        TransferParams backParams = null;

        if (currentFragment instanceof BasePageFragment) {
            BasePageFragment basePageFragment = (BasePageFragment) currentFragment;
            if (basePageFragment.handleBackPressed()) {
                return true;
            }
            // Collected only when the fragment did not consume back.
            backParams = basePageFragment.getBackTransferParams();
        }

        if (currentFragment instanceof View.OnKeyListener) {
            // Called with null view and event, so implementations must not dereference them.
            if (((View.OnKeyListener) currentFragment).onKey(null, KeyEvent.KEYCODE_BACK, null)) {
                return true;
            }
        }

        // Back stack first; the script's previous page is used only when the stack yields none,
        // both with the same back params.
        if ((backPage(backParams) || showPrevPage(backParams))) {//尝试返回到上一个页面（直接或按规则）
            return true;
        }
        if (activity != null) {//无处可回，退出当前 Activity
            activity.finish();
        }
        // Past this point back is always consumed, so the activity's default handling runs only
        // when no fragment is shown.
        return true;
    }

    public boolean showFirstPage() {
        Class fp = pageScript.getFirstPage();
        if (fp == null) {
            return false;
        }
        pageSwitcher.switchToFragment(fp, null);
        return true;
    }

    public boolean showLastPage() {
        Class lp = pageScript.getLastPage();
        if (lp == null) {
            return false;
        }
        pageSwitcher.switchToFragment(lp, null);
        return true;
    }

    protected Class getCurrentPageClass() {
        Fragment currentFragment = pageSwitcher.getCurrentFragment();
        if (currentFragment == null) {
            return null;
        }
        return currentFragment.getClass();
    }

    @Override
    public boolean isOnFirstPage() {
        Class fp = pageScript.getFirstPage();
        // Exact class identity, so a subclass of the first page does not match.
        return fp != null && fp == getCurrentPageClass();
    }

    @Override
    public boolean isOnLastPage() {
        Class lp = pageScript.getLastPage();
        return lp != null && lp == getCurrentPageClass();
    }

    public boolean showPrevPage(TransferParams transferParams) {
        Class currentPageClass = getCurrentPageClass();
        Class prevPage = pageScript.getPrevPage(currentPageClass);
        if (prevPage == null) {
            return false;
        }
        pageSwitcher.switchToFragment(prevPage, transferParams);
        return true;
    }

    public boolean showNextPage(TransferParams transferParams) {
        Class currentPageClass = getCurrentPageClass();
        Class nextPage = pageScript.getNextPage(currentPageClass);
        if (nextPage == null) {
            return false;
        }
        pageSwitcher.switchToFragment(nextPage, transferParams);
        return true;
    }

    @Override
    public boolean showPage(Class<? extends Fragment> pageClass, TransferParams transferParams) {
        pageSwitcher.switchToFragment(pageClass, transferParams);
        // Records the transition in the script's back stack, keyed by the class
        // getCurrentPageClass returns at this moment.
        pageScript.pushBackStack(getCurrentPageClass(), pageClass);
        return true;
    }

    @Override
    public boolean backPage(TransferParams transferParams) {
        Class currentPageClass = getCurrentPageClass();
        // The script decides the back target from the current class; null means the stack has
        // nothing for it.
        Class backPage = pageScript.popBackStack(currentPageClass);
        if (backPage == null) {
            return false;
        }
        pageSwitcher.switchToFragment(backPage, transferParams);
        return true;
    }

    @Override
    public void backToPrePage() {
        pageSwitcher.backToPrePage();
        // Kept at zero or above, so removals without a cover do not make the count negative.
        if (coverCount > 0) coverCount--;
    }

    @Override
    public void clearBackStack() {
        pageScript.clearBackStacks();
    }

    @Override
    public void cutTo(Class<? extends Activity> activityClass, CutParams cutParams) {
        Activity activity = getActivity();

        // No shown page means no activity to start from, and the call does nothing.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(), activityClass);
        if (cutParams.isNewTask) {
            // The three flags together make the target the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        if (cutParams.doFinish) {
            activity.finish();
        }
    }
}
