/*
 * Hosts a three-tab pager screen. Once the layout is inflated, it binds the view, gives the
 * navigation model to the binding, sets up the toolbar, and then builds the pages and the tab
 * strip. initTabs must run before initIndicator, because the indicator adapter reads the tabTitles
 * and fragments lists that initTabs fills and drives the ViewPager that initTabs configured. A
 * page-change listener forwards every scroll and selection event from the pager to the
 * MagicIndicator, and a tab click moves the pager, so the two stay in step.
 */
package com.calnerio.ekaikai.taxschool.navigation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.taxschool.binding.PageTaxSchoolBinding;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.recommend.PolicyFragment;
import com.calnerio.ekaikai.taxschool.recommend.QaFragment;
import com.calnerio.ekaikai.taxschool.recommend.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class SchoolNavigationFragment extends BasePageFragment {

    private PageTaxSchoolBinding taxSchoolComponent;
    private SchoolNavigationModel navigationModel;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    /**
     * Tab labels, matched to fragments by index: title i names the page at position i.
     */
    private List<String> tabTitles;
    /**
     * Pages are built once in initTabs, and both the pager adapter and the navigator adapter take
     * their count from this list.
     */
    private List<Fragment> fragments;

    @Override
    protected ViewModelHub createViewModelHub() {
        // The base class gets the hub from here, and onViewInflated later casts getViewModelHub()
        // back to SchoolNavigationViewModelProvider, so this must keep returning that type.
        return createSchoolNavigationProvider();
    }

    protected SchoolNavigationViewModelProvider createSchoolNavigationProvider() {
        return new SchoolNavigationViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return TaxSchoolResources.Layout.page_taxschool;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        SchoolNavigationViewModelProvider provider = (SchoolNavigationViewModelProvider) getViewModelHub();
        navigationModel = provider.getNavigationModel();
        // Binds the view that is already inflated instead of inflating a new one, so the binding's
        // viewpager, indicator and toolbar fields are the views on screen.
        taxSchoolComponent = DataBindingUtil.bind(view);
        taxSchoolComponent.setStatus(navigationModel);
        viewPager = taxSchoolComponent.viewpager;
        indicator = taxSchoolComponent.indicator;
        indicator.setVisibility(View.VISIBLE);
        // There are three pages, so a limit of 3 keeps every tab's fragment alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        setupToolbar(taxSchoolComponent.toolbar, TaxSchoolResources.Id.toolbar, false);
        initTabs();
        initIndicator();
    }

    private void initTabs(){
        tabTitles = new ArrayList<>();
        // Keep these titles in the same order as the fragments added below.
        tabTitles.add("推荐");
        tabTitles.add("政策");
        tabTitles.add("问答");

        fragments = new ArrayList<>();
        // The same three numbers appear as keys in getCategory of the view models in the recommend
        // package.
        fragments.add(RecommendFragment.getInstance(100000000));
        fragments.add(PolicyFragment.getInstance(200000000));
        fragments.add(QaFragment.getInstance(300000000));
        viewPager.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than a new one, so the adapter gets the
                // same object each time it asks for a position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                // tabTitles and fragments must have the same length, because getCount comes from
                // fragments while the title comes from tabTitles at that index.
                titleView.setText(tabTitles.get(index));
                titleView.setTextColor(Color.parseColor("#000000"));
                // The clip colour matches the line indicator's colour, so the selected title and
                // the line share one accent.
                titleView.setClipColor(Color.parseColor("#00bc71"));
                // index is final so that the lambda captures this tab's position. A click only
                // moves the pager, and the listener below then updates the indicator.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#00bc71"));
                indicator.setMode(1);
                indicator.setRoundRadius(1);
                return indicator;
            }
        });
        // The navigator only draws the tabs and does not follow the pager by itself, which is why
        // the listener below forwards the pager's events.
        indicator.setNavigator(commonNavigator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button leaves the page, and returning true stops further
                // handling. Every other item goes to the base class.
                backPage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
