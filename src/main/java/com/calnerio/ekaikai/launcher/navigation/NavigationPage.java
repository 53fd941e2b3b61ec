/*
 * Hosts the home screen: a ViewPager of four child pages (main, service, find, mine) tied to a
 * bottom navigation bar, with back presses routed to NavigationBackHandler. onInflateView binds
 * the layout, configures the bar, builds the four fragments in tab order into the fragments list
 * and installs an adapter that reads that list, so list order is tab order. The page-change
 * listener forwards scroll and selection to any child implementing PageChangeListener and sets the
 * status bar colour per tab. Activity results reaching this page go only to the main page.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.binding.MainNavigationBinding;
import com.calnerio.ekaikai.app.baac.PageId;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.auth.ui.main.MainPage;
import com.calnerio.ekaikai.launcher.mine.MinePage;
import com.calnerio.ekaikai.launcher.service.ServicePage;
import com.calnerio.ekaikai.taxschool.navigation.FindPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 首页导航
 */

@PageId(id = R.layout.page_main_navigation)
public class NavigationPage extends ViewPage {
    MainNavigationBinding binding;
    private ViewPager viewPager;
    private MainPage mainPage;
    private ServicePage servicePage;
    private FindPage findPage;
    private MinePage minePage;
    /**
     * Index-aligned with pager positions 0 to 3; the adapter and the page-change listener both
     * look up fragments by position in it.
     */
    private List<WeakReference<Fragment>> fragments = new ArrayList<>();

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the offsets are forwarded; the child is not told its position.
            Fragment fragment = fragments.get(position).get();

            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener) fragment).onPageScrolled(positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = fragments.get(position).get();
            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener) fragment).onPageSelected();
            }
            // Position 0 follows mainPage.isLightStatusBar(): white with the flag true when it
            // returns true, primary colour with false otherwise. Positions 1 and 2 are white with
            // true, 3 is primary with false, and any other position gets gray.
            switch (position) {
                case 0:
                    if (mainPage.isLightStatusBar()) {
                        setStatusBarStyle(R.color.white, true);
                    } else {
                        setStatusBarStyle(R.color.colorPrimary, false);
                    }
                    break;
                case 1:
                    setStatusBarStyle(R.color.white, true);
                    break;
                case 2:
                    setStatusBarStyle(R.color.white, true);
                    break;
                case 3:
                    setStatusBarStyle(R.color.colorPrimary, false);
                    break;
                default:
                    setStatusBarStyle(R.color.status_bar_gray, true);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected ViewModelHub createViewModelHub() {
        return newNavigationProvider();
    }

    protected NavigationViewModelProvider newNavigationProvider() {
        return new NavigationViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new NavigationBackHandler();
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);
        BottomNavigationViewEx bottomNavigationView = binding.bottomNavigationBar;
        viewPager = binding.viewPager;
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setTextSize(10);
        bottomNavigationView.setupWithViewPager(viewPager);

        // Clearing first keeps exactly four entries if the view is inflated again, so positions
        // stay 0 to 3.
        fragments.clear();
        mainPage = new MainPage();
        fragments.add(new WeakReference<>(mainPage));
        servicePage = new ServicePage();
        fragments.add(new WeakReference<>(servicePage));
        findPage = new FindPage();
        fragments.add(new WeakReference<>(findPage));
        minePage = new MinePage();
        fragments.add(new WeakReference<>(minePage));

        // getItem and getCount read the same list, so the tab count equals fragments.size(), here
        // four.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position).get();
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // A limit equal to the page count keeps all four pages retained once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only mainPage receives results routed through this page, and super is not called.
        mainPage.onActivityResult(requestCode, resultCode, data);
    }
}
