/*
 * Shows a three-step certification wizard: an ID card upload page, a company entry page and a
 * finish page, hosted in a ViewPager with a MagicIndicator title strip above it. On view inflation
 * the binding supplies the pager and indicator views. The title and fragment lists are then
 * filled, and the indicator and pager adapters both read those lists, so their counts and indexes
 * line up. A page-change listener forwards every pager event to the indicator so the highlighted
 * step follows the pager.
 */
package com.calnerio.ekaikai.certification.ui.other;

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
import com.calnerio.ekaikai.certification.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.certification.ui.addperson.PageIdCardUpLoad;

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

	/**
	 * Binding to the inflated page_certification layout, set in onInflateView and the source of
	 * the toolbar, pager and indicator views.
	 */
	PageCertificationBinding mBinding;

	/**
	 * Step titles, kept parallel to mFragments so that title i labels fragment i in the indicator.
	 */
	private List<String> mTitles;
	private List<Fragment> mFragments;

	private ViewPager mViewPager;
	private MagicIndicator mIndicator;

	@Override
	protected ViewModelHub createViewModelHub() {
		return newViewModelProvider();
	}

	protected CertificationPageModels newViewModelProvider() {
		return new CertificationPageModels();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_certification;
	}

	@Override
	protected void onInflateView(View view) {
		super.onInflateView(view);

		// Attaches the generated binding to the view the base class already inflated, rather than
		// inflating a second copy.
		mBinding = DataBindingUtil.bind(view);

		mViewPager = mBinding.vpStep;
		mIndicator = mBinding.indicator;

		initToolbar(mBinding.toolbar, R.id.toolbar, true);

		// Must run after mViewPager is assigned, because the finish page receives the pager here,
		// and before initIndicator and setAdapter, because both read mFragments.
		initTitlesAndFragments();
		initIndicator();

		// Child fragment manager nests the step pages under this page; the adapter hands back the
		// same prebuilt instances rather than creating new ones per position.
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});
	}

	private void initTitlesAndFragments() {
		mTitles = new ArrayList<>();
		mTitles.add("1.上传身份证");
		mTitles.add("2.填写信息");
		mTitles.add("3.等待审核");

		mFragments = new ArrayList<>();
		PageIdCardUpLoad idCardPage = new PageIdCardUpLoad();
		PageCompanyAdd companyAddPage = new PageCompanyAdd();
		PageFinish finishPage = new PageFinish();

		// mViewPager is already non-null at this point, because onInflateView assigns it before
		// calling this method.
		finishPage.setViewPager(mViewPager);

		mFragments.add(idCardPage);
		mFragments.add(companyAddPage);
		mFragments.add(finishPage);

	}

	private void initIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(getContext());
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				// Each step title is drawn in black and switches to the green clip color as that
				// step becomes selected.
				ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
				clipPagerTitleView.setText(mTitles.get(index));
				clipPagerTitleView.setTextColor(Color.parseColor("#000000"));
				clipPagerTitleView.setClipColor(Color.parseColor("#00bc71"));
				return clipPagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// One green line indicator marks the current step under the titles.
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setColors(Color.parseColor("#00bc71"));
				indicator.setRoundRadius(1f);
				indicator.setLineWidth(15f);
				return indicator;
			}
		});

		// The indicator has to be attached to its navigator before the listener below starts
		// forwarding pager events to it.
		mIndicator.setNavigator(commonNavigator);

		// Pager callbacks are relayed one-to-one to the indicator; without this the title strip
		// would not move when pages change.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
				// Keep the pager pinned to the current step while scrolling
				mViewPager.setCurrentItem(mViewPager.getCurrentItem());
			}

			@Override
			public void onPageSelected(int position) {
				mIndicator.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mIndicator.onPageScrollStateChanged(state);
			}
		});
	}

}
