/*
 * Shows a confirmation page whose two buttons hand off to a FunctionHub: the ok button opens the
 * "order_ok" function and the applyRecode button opens "order_detail", both with a null payload.
 * The launcher is injected by newInstance through a setter rather than the arguments Bundle.
 * onViewInflated binds the layout, fetches the page's view model from the PageOkProvider hub and
 * then wires the clicks.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.databinding.PageOkBinding;
import com.calnerio.ekaikai.launcher.FunctionHub;

public class PageOkFragment extends BasePageFragment {
    private PageOkBinding binding;
    private PageOkViewModel viewModel;
    private FunctionHub functionLauncher;

    @Override
    protected PageRouter createPageRouter() {
        return newPresenter();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createPageOkProvider();
    }

    protected PageOkProvider createPageOkProvider() {
        return new PageOkProvider();
    }

    /**
     * The launcher is kept in a field, not in the Bundle, so a fragment the system recreates from
     * its arguments has no launcher until setFunctionLauncher is called again.
     */
    public static PageOkFragment newInstance(FunctionHub launcher) {
        Bundle bundle = new Bundle();
        PageOkFragment fragment = new PageOkFragment();
        fragment.setArguments(bundle);
        fragment.setFunctionLauncher(launcher);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_ok;
    }

    public void setFunctionLauncher(FunctionHub functionLauncher) {
        this.functionLauncher = functionLauncher;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.<PageOkBinding>bind(view);
        // The cast relies on getViewModelHub returning the hub built by createViewModelHub, which
        // here comes from createPageOkProvider.
        viewModel = ((PageOkProvider) getViewModelHub()).getPageOkViewModel();
        // binding must be assigned first because the listeners read its views.
        bindClickListeners();
        initData();
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected PageOkPresenter newPresenter() {
        return new PageOkPresenter();
    }

    private void bindClickListeners() {
        binding.ok.setOnClickListener((view) -> {
                    // Clicks do nothing while no launcher has been set.
                    if (functionLauncher != null) {
                        functionLauncher.openFunction("order_ok", null);
                    }
                }
        );
        binding.applyRecode.setOnClickListener((view) -> {
            if (functionLauncher != null) {
                functionLauncher.openFunction("order_detail", null);
            }
        });
    }
}
