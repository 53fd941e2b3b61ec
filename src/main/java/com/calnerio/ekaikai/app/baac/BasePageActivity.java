/*
 * Hosts one page fragment at a time in the window's content frame and acts as the switcher that
 * its PageDirector drives. onCreate sets up the container and fragment manager and registers
 * itself with the director. It then shows the subclass's first fragment only when the container is
 * empty. Switching by class reuses the current fragment when it already has that class; other
 * switches replace the container's contents, while covers are added on top. Back presses go to the
 * director first, and the default activity handling runs only when the director returns false.
 */
package com.calnerio.ekaikai.app.baac;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public abstract class BasePageActivity extends AppCompatActivity implements IPageDirector.PageSwitcher {
    boolean pendingRemoval;
    private int containerId;
    private FragmentManager fragmentManager;
    /**
     * Fragments reach this director through getPageDirector while they attach.
     */
    private IPageDirector pageDirector = new PageDirector();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window's own content frame, so subclasses need no layout to hold pages.
        containerId = android.R.id.content;
        fragmentManager = getSupportFragmentManager();
        // Until this call the director holds PageSwitcher.EMPTY, so its requests would not reach
        // this activity.
        pageDirector.setPageSwitcher(this);

        // After recreation the fragment manager restores the previous page into the container, so
        // a second first page is not stacked on it.
        if (getCurrentFragment() == null) {
            Fragment fragment = createFirstFragment();
            switchToFragment(fragment, null);
        }
    }

    protected abstract Fragment createFirstFragment();

    public Context getContext() {
        return getApplicationContext();
    }

    IPageDirector getPageDirector() {
        return pageDirector;
    }

    @Override
    public Fragment getCurrentFragment() {
        // With covers added on top, this is the most recently added fragment, which is what
        // removeFragment takes away.
        return fragmentManager.findFragmentById(containerId);
    }

    @Override
    public void backToPrePage() {
        removeFragment();
    }

    @Override
    public void switchToFragment(Fragment toFragment, TransferParams transferParams) {
        Fragment fromFragment = getCurrentFragment();
        if (transferParams != null) {
            Bundle pageParams = transferParams.pageParams;
            if (pageParams != null) {
                toFragment.setArguments(pageParams);
            }
        }
        if (fromFragment == null) {
            addFragment(fragmentManager, toFragment, containerId);
        } else if (!(fromFragment == toFragment && toFragment.isAdded())) {
            // replace removes every fragment in the container, covers included.
            replaceFragment(fragmentManager, toFragment, containerId);
        }
    }

    @Override
    public void switchToFragment(Class<? extends Fragment> pageClass, TransferParams transferParams) {
        Fragment fragment = instantiateFragment(pageClass);
        if (fragment == null) {
            return;
        }
        switchToFragment(fragment, transferParams);
    }

    private Fragment instantiateFragment(Class<? extends Fragment> pageClass) {
        Fragment fragment = null;
        Fragment currentFragment = getCurrentFragment();
        // Exact class comparison, so a subclass of pageClass counts as a different page and gets a
        // new instance.
        if (currentFragment == null || currentFragment.getClass() != pageClass) {
            try {
                fragment = pageClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                // Falling back to the current page makes switchToFragment skip the transaction and
                // leave it shown.
                fragment = currentFragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                fragment = currentFragment;
            }
        } else {
            fragment = currentFragment;
        }
        return fragment;
    }

    @Override
    public void addCoverFragment(Class<? extends Fragment> pageClass, TransferParams transferParams) {
        Fragment fragment;
        try {
            // Always a new instance, even when the shown page has the same class, so covers of one
            // class can stack.
            fragment = pageClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        if (transferParams != null) {
            Bundle pageParams = transferParams.pageParams;
            fragment.setArguments(pageParams);
        }
        // add keeps the page underneath, so removing the cover exposes it again.
        addFragment(fragmentManager, fragment, containerId);
    }

    private void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int containerId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        // Allows the change after state has been saved; the commit runs later, so
        // getCurrentFragment may still return the old page right after this call.
        transaction.commitAllowingStateLoss();
    }

    private void replaceFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int containerId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @NonNull
    public static <T> T checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    /**
     * Removes the topmost page; the director calls this through backToPrePage to pop a cover.
     */
    public void removeFragment() {
        pendingRemoval = false;
        Fragment currentFragment = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(currentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (pageDirector.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void backPageSimple() {
    }
}
