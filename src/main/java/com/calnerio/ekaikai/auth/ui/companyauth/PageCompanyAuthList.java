/*
 * Shows a pull-to-refresh list of company certification records and reacts to three live values on
 * the view model. onInflateView binds the layout and gets the activity-scoped view model from the
 * provider. It then sets up the toolbar, refresh header, recycler view and observers. Each
 * onResume hides the request tip and starts an automatic refresh, whose listener asks the view
 * model to run the query. Records arrive through companyInfo, error text through toastMsg, and the
 * empty-or-failed flag through requestCall. The add menu item hands navigation to the view model's
 * router.
 */
package com.calnerio.ekaikai.auth.ui.companyauth;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageApprovesListBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.adapter.ApprovesBinder;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * <pre>
 * 企业认证首页
 * </pre>
 */
public class PageCompanyAuthList extends ViewPage {

    private PageCompanyAuthListViewModel viewModel;
    private PageApprovesListBinding binding;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * always renders this same instance.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    protected PageRouter createPageRouter() {
        return newRouter();
    }

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return newProvider();
    }

    protected PageCompanyAuthListProvider newProvider() {
        return new PageCompanyAuthListProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // Must run before the recycler view and observers are set up, since the row binder and
        // every observer use this view model.
        viewModel = ((PageCompanyAuthListProvider) getViewModelHub()).getPageApprovesListViewModel();

        // Wraps the already inflated root view; every later view access goes through this binding,
        // so the init calls below must follow it.
        binding = DataBindingUtil.bind(rootView);
        setStatusBarStyle(R.color.white, true);
        initToolbar(rootView);
        initRefresh();
        initRecyclerView();
        observeViewModel();
    }

    /**
     * 设置提示信息
     */
    private void setupTips() {
        // Runs on every resume; the tip is shown again only when requestCall reports true.
        binding.requestTips.setVisibility(View.GONE);
        binding.tipsImage.setImageResource(R.drawable.ic_qyrz);
    }

    /**
     * 初始化toolbr
     */
    private void initToolbar(View rootView) {
        initToolbar(rootView, R.id.toolbar, true);
        binding.toolbarTitle.setText("企业信息");
    }

    private void initRefresh() {
        binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // A manual pull and the autoRefresh from onResume both end here and start a new query; the
        // spinner is stopped later in showCompanyList or showRequestTips.
        binding.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadCompanyAuth();
    }

    private void initRecyclerView() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // CompanyAuthResponse is the only registered type, so every element put into items must be
        // one.
        adapter.register(CompanyAuthResponse.class, new ApprovesBinder(viewModel, 2));
        binding.approvesRv.setAdapter(adapter);
        binding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Sets only the bottom offset, adding the margin_bottom dimension below every row.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
            }
        });
    }

    private void observeViewModel() {
        // The observers are bound to this page's lifecycle, so values posted while it is stopped
        // are delivered when it starts again.
        viewModel.companyInfo.observe(this, companyInfo -> showCompanyList(companyInfo));
        viewModel.toastMsg.observe(this, msg->onToast(msg));
        viewModel.requestCall.observe(this, is_required->showRequestTips(is_required));
    }

    /**
     * 显示企业信息列表
     *
     * @param companyInfo
     */
    private void showCompanyList(List companyInfo) {
        // The refresh spinner stops on every result, even a null or empty one. For a null one, the
        // early return leaves the rows already shown in place.
        binding.refresh.finishRefresh();
        if (companyInfo == null) {
            return;
        }
        items.clear();
        // Copies element by element, so a result of three records leaves exactly three rows, and
        // an empty list clears every row.
        for (int i = 0; i < companyInfo.size(); i++) {
            items.add(companyInfo.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void onToast(String msg){
        // Null or empty text shows nothing, so clearing toastMsg produces no toast.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        showLongToast(msg);
    }

    private void showRequestTips(Boolean is_required) {
        // On a failed query companyInfo is never posted, so this call is what stops the spinner in
        // that case.
        if (is_required) {
            binding.refresh.finishRefresh();
            binding.requestTips.setVisibility(View.VISIBLE);
        } else {
            binding.requestTips.setVisibility(View.GONE);
        }
    }

    private void loadCompanyAuth() {
        viewModel.queryCompanyAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTips();
        // Reloads on every resume, so returning from the detail or add page shows the current
        // records.
        binding.refresh.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            viewModel.toCompanyAuthAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_approves_list;
    }

    /**
     * The view model casts the page router to PageCompanyAuthListRouter, so an override must
     * return that type or a subclass.
     */
    protected PageCompanyAuthListRouter newRouter() {
        return new PageCompanyAuthListRouter();
    }
}
