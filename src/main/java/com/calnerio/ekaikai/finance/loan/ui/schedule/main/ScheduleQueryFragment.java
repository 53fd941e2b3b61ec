/*
 * Hosts the order schedule screen: a ViewPager of four ScheduleListFragment tabs, each created
 * with its own filter code, and a MagicIndicator navigator whose titles and indicator follow the
 * pager. On inflation it asks the activity-scoped PageScheduleModel for all orders and for order
 * info, then builds the tabs and the pager. When okRequest emits, it re-queries all orders and
 * tells the current tab to reload. Selecting a tab by swipe or by title click also calls that
 * tab's onPageSelected. The titles and pages lists are index-aligned, and every page must be a
 * ScheduleListFragment because of the casts.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.finance.databinding.PageScheduleQueryBinding;
import com.calnerio.ekaikai.finance.loan.ui.schedule.list.ScheduleListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class ScheduleQueryFragment extends BasePageFragment {

    private PageScheduleModel viewModel;

    private ViewPager viewPager;

    private MagicIndicator indicator;

    private List<String> titles;

    private List<Fragment> pages;

    private PageScheduleQueryBinding binding;


    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return newViewModelFactory();
    }

    @Override
    protected int getLayoutId() {
        return FinanceR.FinanceLayoutRes.page_schedule_query;
    }

    protected ScheduleQueryViewModelProvider newViewModelFactory() {
        return new ScheduleQueryViewModelProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        viewModel = ((ScheduleQueryViewModelProvider) getViewModelHub())
                .getPageScheduleViewModel();

        viewModel.queryAllOrder();
        viewModel.queryOrderInfoByNet();

        // pages and viewPager are only assigned further down in this method, so this callback
        // depends on them being set before okRequest delivers a value.
        viewModel.okRequest.observe(this, ok -> {
            viewModel = ((ScheduleQueryViewModelProvider) getViewModelHub())
                    .getPageScheduleViewModel();
            viewModel.queryAllOrder();
            ((ScheduleListFragment)pages.get(viewPager.getCurrentItem())).onPageSelected();
        });

        binding = (PageScheduleQueryBinding) DataBindingUtil.bind(view);
        setupToolbar(binding.toolbar, FinanceR.FinanceIdRes.toolbar, true);
        viewPager = binding.viewPager;
        indicator = binding.indicator;

        // initTabs must run first: initPager reads pages and titles, and initTabs itself needs
        // viewPager to be set for the offscreen limit.
        initTabs();
        initPager();

    }


    private void initTabs() {
        titles = new ArrayList<>();
        // Title order matches the page order below: ALL, WAITING_CONTRACT, AUDITING, EXPIRE.
        titles.add("全部");
        titles.add("申请成功");
        titles.add("申请中");
        titles.add("已失效");

        pages = new ArrayList<>();
        ScheduleListFragment scheduleAllListFragment = new ScheduleListFragment();
        setPatternArgument(scheduleAllListFragment, ScheduleListFragment.ALL);
        pages.add(scheduleAllListFragment);
        ScheduleListFragment scheduleWaitContractFragment = new ScheduleListFragment();
        setPatternArgument(scheduleWaitContractFragment, ScheduleListFragment.WAITING_CONTRACT);
        pages.add(scheduleWaitContractFragment);
        ScheduleListFragment scheduleAuthoringFragment = new ScheduleListFragment();
        setPatternArgument(scheduleAuthoringFragment, ScheduleListFragment.AUDITING);
        pages.add(scheduleAuthoringFragment);
        ScheduleListFragment scheduleExpiredFragment = new ScheduleListFragment();
        setPatternArgument(scheduleExpiredFragment, ScheduleListFragment.EXPIRE);
        pages.add(scheduleExpiredFragment);
        // A limit of 4 with four pages keeps all tab fragments retained by the pager rather than
        // destroyed when they are off screen.
        viewPager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewModel != null) {
            // Re-queries only when no all-orders value has arrived yet; viewModel is null until
            // onViewInflated runs.
            if (null == viewModel.allOrder.getValue()) {
                viewModel.queryAllOrder();
            }
        }
    }


    /**
     * 初始化选项卡
     */
    private void initPager() {
        // Pages come from the prebuilt pages list rather than being created in getItem.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
            // example after recreation, instead of calling getItem. Storing that fragment in pages
            // keeps the onPageSelected calls aimed at the fragment actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextColor(Color.parseColor("#000000"));
                simplePagerTitleView.setClipColor(Color.parseColor("#00bc71"));
                // Clicking a title moves the pager, which then fires the page change listener
                // below.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#00bc71"));
                indicator.setRoundRadius(1);
                indicator.setLineWidth(15);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the indicator in step and makes the newly selected tab request its
                // filtered list.
                indicator.onPageSelected(index);
                ((ScheduleListFragment) pages.get(index)).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(listener);

        // Starts on the first tab, the ALL filter.
        viewPager.setCurrentItem(0);
    }

    /**
     * 为列表页设置筛选类型参数
     */
    private void setPatternArgument(BasePageFragment fragment, int typeRequest) {
        // Stores the filter code under PATTERN, which ScheduleListFragment reads in
        // onViewInflated. It is called right after each fragment is constructed, before the pager
        // attaches it.
        Bundle bd = new Bundle();
        bd.putInt(ScheduleListFragment.PATTERN, typeRequest);
        fragment.setArguments(bd);
    }

}
