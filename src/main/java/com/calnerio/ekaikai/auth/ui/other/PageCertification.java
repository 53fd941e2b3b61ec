/*
 * Hosts a three-step certification flow: ID card upload, company details and a final waiting page.
 * These run in a ViewPager with a MagicIndicator tab strip. After the data-binding view is
 * inflated, it builds parallel title and fragment lists. The indicator and the pager adapter both
 * read their sizes and entries from these lists. A page-change listener forwards pager scroll and
 * selection events to the indicator so the highlighted tab follows the pager.
 */
package com.calnerio.ekaikai.auth.ui.other;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCertificationBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class PageCertification extends ViewPage {

    private MagicIndicator indicator;
    private List<String> titles;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    /**
     * Set by onInflateView; the pager and indicator fields are taken from it.
     */
    PageCertificationBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newPageModel();
    }

    protected CertificationPageModel newPageModel() {
        return new CertificationPageModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certification;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        binding = DataBindingUtil.bind(view);

        // Must be assigned before initTitles, which hands this pager to the finish step.
        viewPager = binding.vpStep;
        indicator = binding.indicator;

        initToolbar(binding.toolbar, R.id.toolbar, true);

        // initTitles must run first, because the navigator adapter built in initIndicator reads
        // titles and fragments.
        initTitles();
        initIndicator();

        // Uses the child fragment manager so the step fragments are owned by this page rather than
        // by the activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
    }

    /**
     * titles and fragments match by index. Title i labels fragment i, so adding a step means
     * adding to both lists in the same position.
     */
    private void initTitles() {
        //设置标题
        titles = new ArrayList<>();
        titles.add("1.上传身份证");
        titles.add("2.填写信息");
        titles.add("3.等待审核");

        //设置fragment
        fragments = new ArrayList<>();
        PageIdCardUpLoad pageIdCardUpLoad = new PageIdCardUpLoad();
        PageCompanyAdd pageCompanyAdd = new PageCompanyAdd();
        PageFinish pageFinish = new PageFinish();

        // The finish step keeps a reference to the hosting pager.
        pageFinish.setViewPager(viewPager);

        fragments.add(pageIdCardUpLoad);
        fragments.add(pageCompanyAdd);
        fragments.add(pageFinish);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab title is drawn black and changes to the accent colour as the pager's
                // position moves over it.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#000000"));
                clipPagerTitleView.setClipColor(Color.parseColor("#00bc71"));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline uses the same accent colour with a rounded end, so it matches the
                // clipped title text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#00bc71"));
                indicator.setRoundRadius(1);
                indicator.setLineWidth(15);
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        // MagicIndicator does not watch the pager itself, so each pager callback is passed on to
        // it by hand.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
                viewPager.setCurrentItem(viewPager.getCurrentItem());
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
}
