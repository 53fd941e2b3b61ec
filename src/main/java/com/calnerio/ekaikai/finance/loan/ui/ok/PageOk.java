/*
 * Shows a confirmation page with two buttons that hand control to a FunctionHandler: "ok" asks it
 * to open "order_ok" and "applyRecode" asks it to open "order_detail". The handler comes in
 * through newInstance or setFunctionLauncher. It is kept only in a field, not in the arguments
 * Bundle, so a page built any other way ignores both clicks. Routing goes through PageOkPresenter
 * and view models through PageOkModelProvider. After inflation the layout is bound, listeners are
 * attached, and showServiceTel can then fill the service text.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.OkPageBinding;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PageOk extends ViewPage {

    private OkPageBinding binding;
    private FunctionHandler functionLauncher;


    @Override
    protected PageRouter createPageRouter() {

        // The base ViewPage gets its router from here, so the router is always a new
        // PageOkPresenter.
        return createPresenter();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        // The model hub is a PageOkModelProvider, which onInflateView later casts back to reach
        // the activity-scoped PageOkViewModel.
        return createComponentFactory();
    }

    protected PageOkModelProvider createComponentFactory() {
        return new PageOkModelProvider();
    }

    /**
     * Builds the page with an empty Bundle and attaches the handler directly. Both buttons depend
     * on that handler, so use this factory or call setFunctionLauncher before the user can click.
     */
    public static PageOk newInstance(FunctionHandler functionHandler) {

        Bundle args = new Bundle();
        PageOk pageOk = new PageOk();
        pageOk.setArguments(args);
        pageOk.setFunctionLauncher(functionHandler);
        return pageOk;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_ok;
    }

    public void setFunctionLauncher(FunctionHandler functionLauncher) {
        this.functionLauncher = functionLauncher;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // The binding must exist before bindClickListeners and showServiceTel touch its views.
        binding = (OkPageBinding) DataBindingUtil.bind(view);
        ((PageOkModelProvider) getViewModelHub()).getPageOkViewModel();
        bindClickListeners();
        initEmpty();
    }

    private void bindClickListeners() {
        // Both handlers check for a null launcher first, so a page without a handler ignores the
        // clicks.
        binding.ok.setOnClickListener(view -> onOkClicked(view));
        binding.applyRecode.setOnClickListener(view -> onApplyRecodeClicked(view));
    }

    private void onOkClicked(View v) {
        // The second argument is always null. The handler's boolean result is ignored.
        if (functionLauncher != null) functionLauncher.openFunction("order_ok", null);
    }

    private void onApplyRecodeClicked(View v) {
        if (functionLauncher != null) functionLauncher.openFunction("order_detail", null);
    }

    /**
     * Puts a line break after every full-width period. For example, "A。B。" becomes "A。\nB。\n".
     * Null or empty text skips the replace and is set as is. The binding must already exist, so
     * only call this after the view is inflated.
     */
    public void showServiceTel(String msg) {
        String str = msg;
        if (!TextUtils.isEmpty(msg)) {
            str = str.replace("。", "。\n");
        }
        binding.serviceTel.setText(str);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    protected PageOkPresenter createPresenter() {

        return new PageOkPresenter();
    }


    private void initEmpty() {
    }


}
