/*
 * Shows a pull-to-refresh list of company authentication records taken from an activity-level view
 * model. Each resume hides the request tips and starts an automatic refresh, whose listener calls
 * queryCompanyAuth. The view model's companyInfo replaces the list rows, and requestCall shows or
 * hides the request tips. The add menu item routes to the add page through the view model.
 * binding, viewModel, items and adapter are assigned in onViewInflated, and all the later
 * callbacks read them.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageApprovesListBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.adapter.CertificationAdapter;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageCompanyAuthListFragment
    extends BasePageFragment {

    private PageCompanyAuthListViewModel viewModel;
    private PageApprovesListBinding binding;
    /**
     * Backing list that the adapter holds; it is cleared and refilled in place, so it must not be
     * replaced by a new list.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    protected PageRouter createPageRouter() {
        // Delegates to createNavigator, a protected hook, so a subclass can supply its own router.
        return createNavigator();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createModelHolder();
    }

    protected PageCompanyAuthListModels createModelHolder() {
        return new PageCompanyAuthListModels();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // The cast holds because createViewModelHub returns createModelHolder, which is typed as
        // PageCompanyAuthListModels.
        viewModel = ((PageCompanyAuthListModels) getViewModelHub()).getPageApprovesListViewModel();
        binding = (PageApprovesListBinding) DataBindingUtil.bind(view);

        // Order matters: initRecycler passes viewModel to CertificationAdapter, and observeData
        // writes into items and adapter, so both need the earlier steps.
        initToolbar(view);
        initRefresh();
        initRecycler();
        observeData();
    }

    /**
     * Runs on every resume before autoRefresh, so a request tip left over from an earlier visit is
     * hidden until requestCall fires again.
     */
    private void showEmptyTips() {
        binding.requestTips.setVisibility(View.GONE);
        binding.tipsImage.setImageResource(R.drawable.ic_qyrz);

    }

    private void initToolbar(View view) {
        setupToolbar(view, R.id.toolbar, true);
        binding.toolbarTitle.setText("企业信息");
    }


    private void initRefresh() {
        binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Both a manual pull and autoRefresh end here; the spinner is stopped later by the
        // companyInfo or requestCall observers.
        binding.refresh.setOnRefreshListener(refreshLayout -> refreshCompanyAuth());
    }

    private void initRecycler() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Binds each CompanyAuthResponse row with CertificationAdapter, passing the view model and
        // the value 2 as given.
        adapter.register(CompanyAuthResponse.class, new CertificationAdapter(viewModel, 2));
        binding.approvesRv.setAdapter(adapter);
        binding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds margin_bottom below every row, the last one included.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
            }
        });
    }

    private void observeData() {
        viewModel.companyInfo.observe(this, result -> {
            // Stops the spinner before the null check, so it stops even when no list arrives.
            binding.refresh.finishRefresh();
            if (result == null) {
                // A null result leaves the previous rows on screen; an empty one clears them, and
                // requestCall reflects the empty state.
                return;
            } else {
                // Replaces the whole list: with 3 rows shown and a result of 2, the screen ends
                // with those 2; an empty result leaves 0 rows.
                items.clear();
                for (CompanyAuthResponse response : result) {
                    items.add(response);
                }
                adapter.notifyDataSetChanged();

            }
        });
        viewModel.toastMsg.observe(this, this::showLongToast);
        viewModel.requestCall.observe(this, aBoolean -> {
            // A true value also stops the spinner, since no companyInfo result may follow it.
            if (aBoolean) {
                binding.refresh.finishRefresh();
                binding.requestTips.setVisibility(View.VISIBLE);
            } else {
                binding.requestTips.setVisibility(View.GONE);
            }
        });
    }

    private void refreshCompanyAuth() {
        // Returns nothing here; the rows arrive through the companyInfo observer.
        viewModel.queryCompanyAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        showEmptyTips();
        // Reloads on every resume, for example on return from the add page.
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

    protected PageCompanyAuthListNavigator createNavigator() {
        return new PageCompanyAuthListNavigator();
    }
}
