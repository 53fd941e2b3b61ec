package com.bralevex.tcbox.flashdrawer.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

/**
 * Pages of a FragmentPagerAdapter restored after the activity is recreated.
 */
public class PagerUtils {

    /**
     * Removes the pages that the fragment manager restored for viewPager, so that its adapter
     * shows the pages the activity has just created and wired.
     */
    public static void removeRestoredPages(FragmentManager fragmentManager, ViewPager viewPager, int count) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < count; i++) {
            Fragment restored = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }
}
