/*
 * The final, waiting step of the certification pager, whose back button closes the activity that
 * hosts the whole flow. PageCertification injects the hosting ViewPager through setViewPager while
 * building the step list.
 */
package com.calnerio.ekaikai.auth.ui.other;

import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageFinishBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageFinish extends ViewPage {
    private ViewPager viewPager;
    private PageFinishBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newPageModel();
    }

    protected FinishPageModel newPageModel() {
        return new FinishPageModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_finish;
    }

    /**
     * Called by PageCertification when it builds the steps, before this page's view exists.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);

        binding.btnBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        // Finishes the whole host activity, not just this step. getActivity() returns null if this
        // page is detached when the click happens.
        getActivity().finish();
    }
}
