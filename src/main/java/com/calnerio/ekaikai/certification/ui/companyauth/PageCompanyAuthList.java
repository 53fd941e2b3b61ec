/*
 * Shows the signed-in user's company authorisation records in a pull-to-refresh list.
 * onInflateView binds the layout, takes the view model from the provider, then sets up the
 * toolbar, the refresh header, the list and the LiveData observers, in that order. Each onResume
 * calls autoRefresh; the refresh listener asks the view model to query, and results come back
 * through three LiveData fields: records, a toast message and a flag for the empty-or-failed tip.
 * The add menu item is forwarded to the view model, which routes to the add page.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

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
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.adapter.ApprovesBinder;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The approve page.
 */

public class PageCompanyAuthList
        extends ViewPage
{

    private PageApprovesListBinding binding;

    private PageCompanyAuthListViewModel viewModel;

    private MultiTypeAdapter adapter;

    private Items items;

    @Override
    protected PageCompanyAuthListModelProvider createModelProvider() {
        return new PageCompanyAuthListModelProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);

        // The view model must exist before initRecyclerView and observeViewModel, because the item
        // binder and the observers both use it.
        viewModel = ((PageCompanyAuthListModelProvider) getModelProvider()).getPageApprovesListViewModel();


        // Binding comes before every setup call below, since each one reaches its views through
        // binding fields.
        binding = DataBindingUtil.bind(rootView);

        setupToolbar(rootView);

        initRefresh();
        initRecyclerView();

        observeViewModel();
    }

    private void setupTips() {
        // The tip is hidden on every resume, so it only shows again once a new query reports an
        // empty result or an error.
        binding.requestTips.setVisibility(View.GONE);
        binding.tipsImage.setImageResource(R.drawable.ic_qyrz);
    }

    private void setupToolbar(View rootView) {
        initToolbar(rootView, R.id.toolbar, true);
        binding.toolbarTitle.setText("企业信息");
    }

    private void initRefresh() {
        binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Pulling down, or autoRefresh in onResume, runs onRefresh, which starts a new query.
        binding.refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadCompanyAuth();
    }

    private void initRecyclerView() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Rows are CompanyAuthResponse objects and receive the view model; its openFunction opens
        // the detail page for the record it is given.
        adapter.register(CompanyAuthResponse.class, new ApprovesBinder(viewModel, 2));
        binding.approvesRv.setAdapter(adapter);
        binding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                                                 @Override
                                                 public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                                     super.getItemOffsets(outRect, view, parent, state);
                                                     // Every row gets the same bottom gap, including the
                                                     // last one.
                                                     outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
                                                 }
                                             }
        );
    }

    private void observeViewModel() {
        // Observers are bound to this page's lifecycle, so results that arrive while it is stopped
        // are delivered when it starts again.
        viewModel.companyInfo.observe(this, this::showCompanyList);
        viewModel.toastMsg.observe(this, this::onToast);
        viewModel.requestCall.observe(this,this::updateRequestTips);
    }

    /**
     * Stops the refresh spinner on every result. A null list keeps the previous rows; an empty list
     * clears them, and the empty case is signalled through the request tip.
     */
    private void showCompanyList(List<CompanyAuthResponse> result) {

        binding.refresh.finishRefresh();

        if (result == null) {
            return;
        }
        items.clear();
        for (CompanyAuthResponse response : result) {
            items.add(response);
        }
        // The whole list is redrawn, because items was cleared and rebuilt.
        adapter.notifyDataSetChanged();
    }


    private void onToast(String text) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showLongToast(text);
    }

    private void updateRequestTips(Boolean tips) {
        // The error path never posts to companyInfo, so the spinner has to be stopped here as
        // well; otherwise a failed query would leave it spinning.
        if (tips){
            binding.refresh.finishRefresh();
            binding.requestTips.setVisibility(View.VISIBLE);
        }else {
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
        // Reloads on every return to the page, for example after coming back from the add page.
        binding.refresh.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_add){
            viewModel.toCompanyAuthAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_approves_list;
    }

    @Override
    protected PageCompanyAuthListNavigator createPageRouter() {
        return new PageCompanyAuthListNavigator();
    }
}
