/*
 * Hosts page fragments in the android.R.id.content container and acts as the PageSwitcher for its
 * own DefaultPageNavigator. onCreate wires the navigator and shows the subclass's first fragment,
 * unless the fragment manager already has one in the container, as after recreation. A switch
 * reuses the current fragment when its class matches and replaces it otherwise, while cover
 * fragments are added on top without removing what is below. Back presses go to the navigator
 * first and reach the default activity handling only when it declines.
 */
package com.calnerio.ekaikai.app.baac;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.calnerio.ekaikai.app.notch.NotchHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class ViewPageActivity extends AppCompatActivity implements PageSwitcher {
    private FragmentManager fragmentManager;
    private int contentId;

    private PageNavigator pageNavigator = new DefaultPageNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupAdaptation();
        super.onCreate(savedInstanceState);
        // Every switch, cover and lookup uses this container.
        contentId = android.R.id.content;
        fragmentManager = getSupportFragmentManager();
        // Done before any fragment is added, so pages attaching later find a navigator that
        // already drives this activity.
        pageNavigator.setPageSwitcher(this);

        // A restored fragment is kept; a first fragment is created only when the container is
        // empty.
        if (getCurrentFragment() == null) {
            Fragment fragment = createFirstFragment();
            switchToFragment(fragment,null);
        }

        PushAgent.getInstance(this).onAppStart();
    }

    private void setupAdaptation() {
        // Runs only on API 26 and above, and any exception is printed and ignored so creation
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotchHelper.getInstance(this).adaption();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        // Returns the application context, not this activity.
        return getApplicationContext();
    }

    protected abstract Fragment createFirstFragment();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    PageNavigator getPageNavigator() {
        return pageNavigator;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Reflects only transactions that have already executed, not ones still pending after a
        // commit.
        return fragmentManager.findFragmentById(contentId);
    }

    @Override
    public void backToPrePage() {
        removeFragment();
    }

    @Override
    public void switchToFragment(Fragment fragment, PageTransferParams transferParams) {
        Fragment oldFragment = getCurrentFragment();
        // Arguments are set before the fragment is added; params without pageParams leave the
        // arguments as they are.
        if (transferParams != null && transferParams.pageParams != null) {
            fragment.setArguments(transferParams.pageParams);
        }

        // Empty container: add. A different fragment, or one not yet added: replace. The same
        // fragment already added: nothing changes, so switching to the current page's class only
        // updates its arguments.
        if (oldFragment == null) {
            addFragment(fragmentManager, fragment, contentId);
        } else if (oldFragment != fragment || !fragment.isAdded()) {
            replaceFragment(fragmentManager, fragment, contentId);
        }
    }

    @Override
    public void switchToFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        // createFragment may return the current fragment itself, which then takes the no-change
        // case above.
        Fragment fragment = createFragment(pageClass);
        if (fragment == null) return;

        switchToFragment(fragment, transferParams);
    }

    private Fragment createFragment(Class<? extends Fragment> pageClass) {
        Fragment oldFragment = getCurrentFragment();
        Fragment newFragment = null;
        // The do/while(false) only gives the break a block to leave.
        do {
            // Reuse needs an exact class match with the fragment now showing.
            if (oldFragment != null && oldFragment.getClass() == pageClass) {
                newFragment = oldFragment;
                break;
            }

            try {
                newFragment = pageClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                // A failed instantiation returns the current fragment, so the switch changes
                // nothing; with an empty container this is null and nothing is shown.
                newFragment = oldFragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                newFragment = oldFragment;
            }
        } while (false);

        return newFragment;
    }

    @Override
    public void addCoverFragment(Class<? extends Fragment> pageClass, PageTransferParams transferParams) {
        Fragment fragment;
        try {
            fragment = pageClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        // Covers are always new instances and are added rather than swapped in, so the page below
        // stays in the container.
        if (transferParams != null)
            fragment.setArguments(transferParams.pageParams);

        addFragment(fragmentManager, fragment, contentId);
    }

    boolean removing;
    private void addFragment(@NonNull FragmentManager fragmentManager,
                             @NonNull Fragment fragment, int containerId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment that is already added is not added twice, though the empty transaction is
        // still committed.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }

        // commitAllowingStateLoss does not throw when called after the state is saved, but the
        // change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void replaceFragment(@NonNull FragmentManager fragmentManager,
                                 @NonNull Fragment fragment, int containerId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes every fragment in this container, covers included, before adding the new
        // one.
        transaction.replace(containerId, fragment);

        transaction.commitAllowingStateLoss();
    }

    @NonNull
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public void removeFragment() {
        removing = false;
        Fragment prentFragment = getCurrentFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes only the current fragment; any fragment still in the container below it becomes
        // visible.
        transaction.remove(prentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The navigator is always a DefaultPageNavigator, which returns false only when there is
        // no cover and no current fragment, so only then does the default handling run.
        if (pageNavigator.onBackPressed()) return;

        super.onBackPressed();
    }

    public void backPageSimple(){}
}
