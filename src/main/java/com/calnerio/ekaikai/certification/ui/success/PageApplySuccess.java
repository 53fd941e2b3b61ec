/*
 * Shows the apply-success layout and connects its back button to ApplySuccessViewModel.backPage.
 * createViewModelHub and createPageRouter supply an ApplySuccessComponent and an
 * ApplySuccessRouter. onInflateView then binds the layout and fetches the view model through that
 * component.
 */
package com.calnerio.ekaikai.certification.ui.success;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageApplySuccessBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageApplySuccess extends ViewPage {

    private PageApplySuccessBinding pageApplySuccessBinding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_apply_success;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        // Binds to the view that is already inflated rather than inflating again; the cast matches
        // the binding generated for page_apply_success.
        pageApplySuccessBinding = (PageApplySuccessBinding) DataBindingUtil.bind(view);
        // The cast relies on createViewModelHub returning an ApplySuccessComponent. The view model
        // is fetched once here and captured by the click listener.
        ApplySuccessViewModel viewModel = ((ApplySuccessComponent) getViewModelHub()).getApplySuccessViewModel();
        pageApplySuccessBinding.btnBack.setOnClickListener(v -> onBackClick(viewModel, v));
    }


    /**
     * This is protected, so a subclass can supply a different ApplySuccessComponent.
     */
    protected ApplySuccessComponent createComponent() {
        return new ApplySuccessComponent();
    }

    private static void onBackClick(ApplySuccessViewModel model, View v) {
        model.backPage();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ApplySuccessRouter();
    }

}
