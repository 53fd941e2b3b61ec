/*
 * Shows the apply-success screen, wiring ApplySuccessModel for its view model and
 * ApplySuccessPresenter as its router. After inflation it binds the layout, sets a white status
 * bar and attaches click handlers. Both the back button and the toolbar navigation icon end the
 * hosting activity with RESULT_OK, instead of going to MainPage as the presenter's
 * handleBackPressed does.
 */
package com.calnerio.ekaikai.auth.ui.success;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageApplySuccessBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageApplySuccess extends ViewPage {

    private PageApplySuccessBinding binding;

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createComponent();
    }

    protected ApplySuccessModel createComponent() {
        return new ApplySuccessModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_apply_success;
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // Binds the already inflated root view to the generated binding, and the click listeners
        // below depend on this binding.
        binding = DataBindingUtil.bind(rootView);
        setStatusBarStyle(R.color.white, true);
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onBackClicked(View view) {
        finishWithResult();
    }

    private void onNavigationClicked(View view) {
        finishWithResult();
    }

    /**
     * Does nothing when the page is no longer attached to an activity. Otherwise it reports
     * RESULT_OK to the caller before finishing.
     */
    private void finishWithResult(){
        if(getActivity() != null){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ApplySuccessPresenter();
    }

}
