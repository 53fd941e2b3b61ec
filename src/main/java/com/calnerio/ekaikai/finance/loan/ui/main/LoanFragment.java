/*
 * Shows a loan page as one RecyclerView list driven by the page view model: product rows, a
 * function-menu row type, a quota row type and a network-error row all share one Items list
 * through a MultiTypeAdapter. onViewInflated binds the view, fetches the view model from the hub,
 * registers the binders and subscribes to the view model's LiveData. Its observers rebuild the
 * list, show toasts, trigger reloads, clear red-point state and push the quote into the progress
 * widget. onPageSelected, also called from onResume, asks the view model to refresh quote and
 * product data, and when the fragment is visible to the user it runs three more queries.
 */
package com.calnerio.ekaikai.finance.loan.ui.main;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.finance.databinding.LoanBinding;
import com.calnerio.ekaikai.finance.loan.model.LoanFunction;
import com.calnerio.ekaikai.finance.loan.model.LoanFunctionList;
import com.calnerio.ekaikai.finance.loan.model.LoanFunctionsBinder;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanProductBinder;
import com.calnerio.ekaikai.finance.loan.model.NetErrorBinder;
import com.calnerio.ekaikai.finance.loan.model.QuotaBinder;
import com.calnerio.ekaikai.finance.loan.model.QuotaItem;
import com.calnerio.ekaikai.vo.Status;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** 此页面包含了额度， Item 以及  功能菜单列表  **/
public class LoanFragment extends BasePageFragment implements PageChangeListener {
    private LoanBinding binding;
    private LoanPageViewModel viewModel;
    //商品列表容器
    private Items items;
    private MultiTypeAdapter adapter;
    private WaitingDialog progressView;
    /**
     * Read only by the red-point observer, which clears the flag on its first element when the
     * list is non-empty.
     */
    private java.util.List<LoanFunction> loanItems;
    /**
     * Only cleared in this class, when the schedule-query key arrives.
     */
    private List<Integer> redPointIds = new ArrayList<>();

    //创建 ViewModelHub
    @Override
    protected ViewModelHub createViewModelHub() {
        return createLoanPageHost();
    }

    //给 ViewModel 用的 Hub
    protected LoanPageViewModelHost createLoanPageHost() {
        return new LoanPageViewModelHost();
    }

    //获取这个页面的布局 Layout xml
    @Override
    protected int getDirector() {
        return FinanceR.FinanceLayoutRes.page_loan;
    }

    //当页面 View 被创建后
    @Override
    protected void onViewInflated(View view) {
        // getProgressView creates the dialog lazily, so this just caches the one instance.
        progressView = getProgressView();
        binding = (LoanBinding) DataBindingUtil.bind(view);

        // The hub comes from createViewModelHub, so this cast holds only while createLoanPageHost
        // returns a LoanPageViewModelHost.
        viewModel = ((LoanPageViewModelHost) getViewModelHub()).getLoanPageViewModel();

        viewModel.resetToast();
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Each model class is mapped to its binder; anything added to items must be one of these
        // four classes for the adapter to bind it.
        adapter.register(LoanProduct.class, new LoanProductBinder(getContext(), viewModel));

        adapter.register(LoanFunctionList.class, new LoanFunctionsBinder(getContext(), viewModel));
        adapter.register(QuotaItem.class, new QuotaBinder());
        adapter.register(NetErrorBinder.NetErrorItem.class, new NetErrorBinder(viewModel));

        binding.loanList.setAdapter(adapter);
        binding.loanList.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshAdapter();
        refreshQuoteProgress();
        // 初始化 隐藏  按钮
        viewModel.shouldExecuteHideErrorLayout.setValue(false);

        // 加载失败或无数据时显示错误项，否则显示产品列表
        viewModel.mediatorLoanProducts.removeObservers(this);
        // Removing observers first keeps repeated inflation from stacking duplicate observers on
        // the same owner.
        viewModel.mediatorLoanProducts.observe(this, resource -> {
            // ERROR always shows only the error row, as does any non-LOADING status with null or
            // empty data; LOADING falls to the else branch, so with no data the list is left as is
            // and just notified. For example, SUCCESS with three products clears the list and adds
            // those three.
            if (resource.status == Status.ERROR
                    || ((resource.status != Status.LOADING && (resource.data == null
                    || (resource.status != Status.LOADING && resource.data.size() == 0))))) {
                clearProducts();
                showFooter();
            } else {
                if ((resource.data != null) && (resource.data.size() > 0)) {
                    clearProducts();
                    refreshAdapter();

                    for (LoanProduct product : resource.data) {
                        items.add(product);

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.toastMsg.removeObservers(this);
        viewModel.toastMsg.observe(this, jumpKey -> {
            if (!TextUtils.isEmpty(jumpKey)) {
                showShortToast(jumpKey);
            }
        });
        viewModel.shouldExecuteHideErrorLayout.removeObservers(this);
        viewModel.shouldExecuteHideErrorLayout.observe(this, shouldExecute -> {
            // Reacts only to true; reloadProducts sets the flag back to false, which fires this
            // observer again without effect.
            if (shouldExecute) {
                reloadProducts();
            }
        });
        viewModel.isOrderInfoUpdate.removeObservers(this);
        viewModel.isOrderInfoUpdate.observe(this, isOrderInfoUpdate -> {
        });

        viewModel.hideRedPointKey.removeObservers(this);
        viewModel.hideRedPointKey.observe(this, s -> {

            // Only the SCHEDULE_QUERY key is handled; other keys are ignored.
            switch (s) {
                case LoanPageViewModel.SCHEDULE_QUERY:

                    // 隐藏红点
                    if (loanItems != null && !loanItems.isEmpty()) {
                        loanItems.get(0).isShowRedPoint = false;
                    }

                    redPointIds.clear();

                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        });

        binding.managerCredits.setOnClickListener(v -> viewModel.toPage());

        viewModel.getQuote().removeObservers(this);
        viewModel.getQuote().observe(this, quote -> {
            // Empty quotes are skipped; the text is parsed as a double and truncated toward zero,
            // so "72.9" sets 72.
            if (TextUtils.isEmpty(quote)) {
                return;
            }
            binding.progress.setSesameValues(Double.valueOf(quote).intValue());
        });
    }


    /**
     * Draws the view model's current quote value with gradient off at inflate time, before the
     * quote LiveData delivers a value.
     */
    private void refreshQuoteProgress() {
        binding.progress.setGradient(false);
        binding.progress.setSesameValues(viewModel.getQuoteValue());
    }

    private WaitingDialog getProgressView() {
        if (progressView == null) {
            progressView = new WaitingDialog(getActivity());
        }
        return progressView;
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list, restarts loading, then resets the flag so a later true value can trigger
     * another reload.
     */
    private void reloadProducts() {
        clearProducts();
        viewModel.start();
        viewModel.shouldExecuteHideErrorLayout.setValue(false);
    }

    /**
     * Callers clear the list first, so this error row ends up as the only item.
     */
    private void showFooter() {
        NetErrorBinder.NetErrorItem item = new NetErrorBinder.NetErrorItem();
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    private void clearProducts() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected() {
        // Before onViewInflated the view model is null and nothing runs; the three queries also
        // need getUserVisibleHint() to be true.
        if (viewModel != null) {
            viewModel.updateQuote();
            viewModel.start();
        }
        if (getUserVisibleHint() && viewModel != null) {
            viewModel.queryPersonalQua();
            viewModel.queryCompanyInfo();
            viewModel.queryPersonInfo();
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs the same requests as a page switch.
        onPageSelected();
    }
}
