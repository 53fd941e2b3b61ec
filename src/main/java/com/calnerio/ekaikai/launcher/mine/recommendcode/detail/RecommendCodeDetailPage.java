/*
 * Shows the signed-in user's referral code read-only and offers a menu action that opens the edit
 * page in modify mode. The page inflates, obtains its view model through the provider it created,
 * and binds the code once. The menu tap goes to the view model, which hands it to this package's
 * router, and the router opens the edit page.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.detail;

import android.databinding.DataBindingUtil;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.binding.RecommendCodeDetailBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.PageRouter;

public class RecommendCodeDetailPage extends ViewPage {

    private RecommendCodeDetailViewModel viewModel;
    private RecommendCodeDetailBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return getViewModelProvider();
    }

    protected RecommendCodeDetailViewModelProvider getViewModelProvider() {
        return new RecommendCodeDetailViewModelProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        binding = DataBindingUtil.bind(rootView);
        // The cast holds only because createViewModelHub returns a
        // RecommendCodeDetailViewModelProvider; a subclass overriding getViewModelProvider must
        // keep returning that type.
        viewModel = ((RecommendCodeDetailViewModelProvider) getViewModelHub()).getViewModel();
        initToolbar(rootView, R.id.toolbar, true);
        setStatusBarStyle(R.color.white,true);
        // The code is bound once at inflate, so a later change is not reflected unless the view is
        // inflated again; with no online user the field shows an empty string.
        binding.setReferralCode(viewModel.getReferralCode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.modify:
                // Opens the edit page with the edit flag set to true, so it starts pre-filled in
                // modify mode.
                viewModel.toRecommendEditPage();
                break;
        }
        // Even after handling the modify item, the call still passes through to the superclass, so
        // base toolbar handling stays active.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected PageRouter createPageRouter() {
        return new RecommendCodeDetailRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_recommend_code_detail;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the modify action next to any items the superclass inflated.
        inflater.inflate(R.menu.menu_modify, menu);
    }
}
