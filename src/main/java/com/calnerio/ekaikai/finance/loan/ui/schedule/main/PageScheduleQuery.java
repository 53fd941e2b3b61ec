/*
 * Hosts the order schedule screen: a pull-to-refresh ViewPager of four PageScheduleList tabs with
 * a MagicIndicator title bar. On inflate it links and loads the shared order list from the local
 * database, then starts an automatic refresh whose listener asks the server for orders. When that
 * request ends, okRequest fires onRequestDone, which reloads the local list and has the current
 * tab filter it again. Switching tabs filters the tab that was selected. onResume repeats the
 * network request, except while the first automatic refresh is still pending.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageScheduleQueryBinding;
import com.calnerio.ekaikai.finance.loan.ui.schedule.list.PageScheduleList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class PageScheduleQuery
        extends ViewPage {


    private PageScheduleQueryBinding binding;

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private List<Fragment> fragments;
    private List<String> titles;

    private PageScheduleModel pageModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected PageScheduleModelProvider createProvider() {
        return new PageScheduleModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_schedule_query;
    }

    @Override
    protected void onInflateView(View contentView) {
        super.onInflateView(contentView);

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status bar icons keep them visible on the white bar; the flag exists only from
            // API 23.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Getting the model through the provider also points the argument model's allOrder at it,
        // and the tabs read that later.
        pageModel = ((PageScheduleModelProvider) getViewModelHub()).getPageScheduleViewModel();
        pageModel.queryAllOrder();
        // Observed before any network request is sent.
        pageModel.okRequest.observe(this,this::onRequestDone);


        binding = DataBindingUtil.bind(contentView);
        initToolbar(binding.toolbar, R.id.toolbar, true);

        viewPager = binding.viewPager;
        indicator = binding.indicator;

        initFragments();

        initPager();

        // autoRefresh triggers the refresh listener below, which clears autoRefreshing and sends
        // the network request. Until then autoRefreshing keeps onResume from sending a second
        // request.
        binding.refresh.autoRefresh(0);
        autoRefreshing = true;
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                autoRefreshing = false;
                if(pageModel!=null){
                    pageModel.queryOrderInfoByNet();
                }

            }
        });
    }

    /**
     * Runs after each network request, and at once when no one is logged in.
     */
    private void onRequestDone(Boolean ok){
        // The ok value is not read: success and failure both stop the refresh animation and reload
        // from the database.
        binding.refresh.finishRefresh();
        pageModel = ((PageScheduleModelProvider) getViewModelHub()).getPageScheduleViewModel();
        // Only the visible tab filters again here; the others do so when they are selected.
        pageModel.queryAllOrder();
        ((PageScheduleList) fragments.get(viewPager.getCurrentItem())).onPageSelected();
    }

    private void initFragments() {
        titles = new ArrayList<>();
        // Titles must follow the fragment order below. Index 1 holds the checking status (2) and
        // index 2 the success status (1), so a tab position is not its status code.
        titles.add("全部");
        titles.add("申请中");
        titles.add("申请成功");
        titles.add("已失效");

        fragments = new ArrayList<>();
        PageScheduleList allSchedule = new PageScheduleList();
        setPageArguments(allSchedule, PageScheduleList.ORDER_STATS_ALL);
        fragments.add(allSchedule);
        PageScheduleList checkSchedule = new PageScheduleList();
        setPageArguments(checkSchedule, PageScheduleList.ORDER_STATS_CHECKING);
        fragments.add(checkSchedule);
        PageScheduleList successSchedule = new PageScheduleList();
        setPageArguments(successSchedule, PageScheduleList.ORDER_STATS_SUCCESS);
        fragments.add(successSchedule);
        PageScheduleList failSchedule = new PageScheduleList();
        setPageArguments(failSchedule, PageScheduleList.ORDER_STATS_FAIL);
        fragments.add(failSchedule);

        //超出缓存，不刷新
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setPageArguments(ViewPage page, int pageNum) {
        Bundle bundle = new Bundle();
        // Read back by PageScheduleList.getPattern.
        bundle.putInt(PageScheduleList.PAGE_MODEL, pageNum);
        page.setArguments(bundle);
    }

    /**
     * True from the start of the automatic refresh until its listener runs.
     */
    private boolean autoRefreshing = false;

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the model is missing or the first automatic refresh has not yet run.
        if(pageModel!=null&&!autoRefreshing){
            pageModel.queryOrderInfoByNet();
        }
    }

    private void initPager() {
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, the fragment manager may return an existing fragment instead of
                // the one from getItem. Storing it keeps fragments pointing at the live tabs that
                // onRequestDone and onPageSelected call.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });


        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextColor(Color.parseColor("#000000"));
                titleView.setClipColor(Color.parseColor("#00bc71"));
                // Tapping a title moves the pager; the page-change listener then updates the
                // indicator and filters the tab.
                titleView.setOnClickListener((view) -> onTitleClick(index, view));
                return titleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#00bc71"));
                indicator.getPaint().setAntiAlias(true);
                indicator.setMode(1);
                indicator.setRoundRadius(4.0F);
                return indicator;
            }
        });
        indicator.setNavigator(navigator);


        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Each pager event is forwarded to the indicator so the title bar follows the
                // swipe.
                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // Besides moving the indicator, the newly selected tab filters the shared list
                // again.
                indicator.onPageSelected(i);
                ((PageScheduleList) fragments.get(i)).onPageSelected();

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                indicator.onPageScrollStateChanged(i);
            }
        };

        viewPager.addOnPageChangeListener(onPageChangeListener);
        // "pageNum" is a tab position, not a status code; for example, 1 opens the checking tab.
        // Without the extra, the first tab is shown.
        int pageNum = getActivity().getIntent().getIntExtra("pageNum",0);
        viewPager.setCurrentItem(pageNum);
    }
}
