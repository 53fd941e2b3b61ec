/*
 * Shows the last certification step, whose back button closes the hosting activity. The wizard
 * page passes in its ViewPager through setViewPager when it builds its step list, before this page
 * is inflated.
 */
package com.calnerio.ekaikai.certification.ui.other;

import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageFinishBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageFinish extends ViewPage {

	private ViewPager mViewPager;
	private PageFinishBinding mBinding;

	@Override
	protected ViewModelHub createViewModelHub() {
		return newViewModelProvider();
	}

	protected PageFinishModels newViewModelProvider() {
		return new PageFinishModels();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_finish;
	}

	/**
	 * Stores the pager of the hosting wizard; it is called by the wizard while building its step
	 * list.
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	protected void onInflateView(View view) {
		super.onInflateView(view);
		mBinding = DataBindingUtil.bind(view);
		// Back finishes the whole activity rather than returning to an earlier step.
		mBinding.btnBack.setOnClickListener(this::onBackClicked);
	}

	private void onBackClicked(View view) {
		getActivity().finish();
	}
}
