/*
 * Shows the signed-in user's person authentication records in a pull-to-refresh list and lets the
 * user open the add page from the toolbar. Each resume clears the tips view and starts an
 * automatic refresh, whose listener asks the view model to query. The view model answers through
 * three LiveData streams that this page observes: the record list refills the adapter, a message
 * becomes a long toast, and a flag shows or hides the tips view. The view model must be fetched
 * before the recycler is set up, because the row binder is built with it.
 */
package com.calnerio.ekaikai.auth.ui.personauth;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.annotation.Nullable;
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
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PagePersonAuthList extends ViewPage {

    private PagePersonAuthListViewModel viewModel;

    private MultiTypeAdapter adapter;

    private Items items;

    private PageApprovesListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }

    /**
     * Factory kept separate from createViewModelHub so a subclass can supply its own hub;
     * onInflateView casts the hub back to PersonAuthComponent, so the returned object must be of
     * that type.
     */
    protected PersonAuthComponent createComponent() {
        return new PersonAuthComponent();
    }


    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // Fetched first because setupRecycler hands this view model to the row binder, and
        // observeData subscribes to its streams.
        viewModel = ((PersonAuthComponent) getViewModelHub()).getPageApprovesListViewModel();
        binding = DataBindingUtil.bind(view);

        setupToolbar(view);
        setupRefresh();
        setupRecycler();
        observeData();
    }

    /**
     * Runs on every resume before the automatic refresh, so a tip left over from the previous
     * query is hidden while new data loads.
     */
    private void resetTips() {
        binding.requestTips.setVisibility(View.GONE);
        binding.tipsImage.setImageResource(R.drawable.ic_grrz);
    }


    private void setupToolbar(View view) {
        initToolbar(view, R.id.toolbar, true);
        binding.toolbarTitle.setText("贷款主体认证");
    }

    private void setupRefresh() {
        binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
        binding.refresh.setOnRefreshListener(refreshLayout -> PagePersonAuthList.this.onRefresh(refreshLayout));
    }

    /**
     * The layout argument is not used here; the refresh animation is ended by the observers when
     * the view model reports back.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        //当刷新时候，从接口中获取数据
        this.requestPersonAuth();
    }

    private void setupRecycler() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Only PersonAuthResponse is registered with the adapter, so items may hold only that
        // type.
        adapter.register(PersonAuthResponse.class, new ApprovesBinder(viewModel,1));
        binding.approvesRv.setAdapter(adapter);
        binding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the same bottom gap under every row, including the last one.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
            }
        });
    }

    private void observeData() {
        viewModel.personInfo.observe(this, new Observer<List<PersonAuthResponse>>() {
            @Override
            public void onChanged(@Nullable List<PersonAuthResponse> personAuthResponses) {
                // Ends the refresh animation on every emission, a null list included, so the
                // spinner stops even when rows are kept.
                binding.refresh.finishRefresh();


                // A null list leaves the rows already shown in place; any other list replaces
                // them, so an empty one clears them.
                if (personAuthResponses != null) {
                    //此时清除所有的数据
                    items.clear();
                    // Copies every record into the adapter's list; for example, three records give
                    // three rows and an empty list gives none.
                    for (PersonAuthResponse personAuth : personAuthResponses) {
                        items.add(personAuth);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Empty or null messages are skipped, so an empty string can be set without showing a
        // toast.
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                //Toast提示显示
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                showLongToast(s);
            }
        });


        // A true value comes from the view model when the query returned no records or failed; it
        // ends the refresh and shows the tips view. A false value, sent for a non-empty result,
        // hides it.
        viewModel.requestCall.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                if (success) {
                    binding.refresh.finishRefresh();
                    binding.requestTips.setVisibility(View.VISIBLE);
                } else {
                    binding.requestTips.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 获取贷款主体信息
     */
    private void requestPersonAuth() {
        viewModel.queryPersonAuth();

    }


    @Override
    public void onResume() {
        super.onResume();
        resetTips();
        // autoRefresh runs the refresh listener, so every resume sends a new query through
        // onRefresh.
        binding.refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_approves_list;
    }

    @Override
    protected PageRouter createPageRouter() {
        return createRouter();
    }

    protected PersonAuthRouter createRouter() {
        return new PersonAuthRouter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu_add item, which onOptionsItemSelected routes to the add page.
        inflater.inflate(R.menu.menu_add, menu);
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the add item as handled; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_add) {
            viewModel.toPersonAuthAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
