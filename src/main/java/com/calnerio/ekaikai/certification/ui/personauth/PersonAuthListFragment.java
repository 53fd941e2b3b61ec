/*
 * Shows a pull-to-refresh list of person authentication records, backed by a view model fetched at
 * activity scope. onViewInflated gets the view model, binds the layout, then sets up the toolbar,
 * refresh header, recycler view and LiveData observers in that order. Every setup step reads the
 * binding, and the observers also need the list and adapter. Each onResume hides the request tips
 * and calls autoRefresh, whose listener calls queryPersonAuth. Results come back through
 * personInfo, messages through toastMsg, and the request-tips state through requestCall. The add
 * menu item hands navigation to the view model.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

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
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.adapter.CertificationAdapter;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PersonAuthListFragment extends BasePageFragment {

    /**
     * Fetched from the activity-scoped provider in onViewInflated, so it is null before the view
     * is inflated.
     */
    private PagePersonAuthListViewModel viewModel;

    private PageApprovesListBinding binding;

    /**
     * Backing list handed to the adapter; it is changed in place, so rows update only after
     * notifyDataSetChanged.
     */
    private Items items;

    private MultiTypeAdapter adapter;

    /**
     * Returns whatever createNavigator builds, so a subclass overriding createNavigator changes
     * the router for this page.
     */
    @Override
    protected PageRouter createPageRouter() {
        return createNavigator();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    /**
     * onViewInflated casts the hub to this type, so an override must still return a
     * PersonAuthListViewModelProvider.
     */
    protected PersonAuthListViewModelProvider createViewModelProvider() {
        return new PersonAuthListViewModelProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // The cast holds because createViewModelHub returns the object built by
        // createViewModelProvider.
        viewModel = ((PersonAuthListViewModelProvider) getViewModelHub()).
                getPageApprovesListViewModel();
        // The binding has to exist before the init calls below, since each of them reads its
        // views.
        binding = DataBindingUtil.bind(view);
        initToolbar(view);
        initRefresh();
        initRecyclerView();
        observeData();
    }

    /**
     * Runs on every resume before autoRefresh, so the request-tips view starts hidden and only
     * reappears if requestCall emits true.
     */
    private void showEmptyTips() {
        binding.requestTips.setVisibility(View.GONE);
        binding.tipsImage.setImageResource(R.drawable.ic_grrz);
    }

    private void initToolbar(View view){
        setupToolbar(view, R.id.toolbar, true);
        binding.toolbarTitle.setText("贷款主体认证");
    }

    private void initRefresh(){
        binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Both a pull gesture and autoRefresh land here; the spinner is stopped later by the
        // personInfo or requestCall observer, not by this listener.
        binding.refresh.setOnRefreshListener(refreshLayout -> loadData());
    }

    private void initRecyclerView(){
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Each PersonAuthResponse row is bound by CertificationAdapter, which is given the same
        // view model, so row actions go through it.
        adapter.register(PersonAuthResponse.class, new CertificationAdapter(viewModel, 1));
        binding.approvesRv.setAdapter(adapter);
        binding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the margin_bottom dimension below every row, including the last one.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
            }
        });
    }

    private void observeData(){
        viewModel.personInfo.observe(this, new Observer<List<PersonAuthResponse>>() {
            @Override
            public void onChanged(@Nullable List<PersonAuthResponse> personAuthResponses) {
                // Stops the refresh spinner before the null check, so it also ends when the list
                // is null.
                binding.refresh.finishRefresh();
                // A null list keeps the old rows; an empty list clears them, and the empty state is
                // signalled through requestCall.
                if (personAuthResponses != null){
                    items.clear();
                    for (PersonAuthResponse item : personAuthResponses){
                        items.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Null and empty messages are dropped without showing a toast.
                if (TextUtils.isEmpty(s)){
                    return;
                }
                showLongToast(s);
            }
        });
        viewModel.requestCall.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean seeOrNot) {
                // True stops the spinner and shows the request tips; false only hides them.
                if (seeOrNot){
                    binding.refresh.finishRefresh();
                    binding.requestTips.setVisibility(View.VISIBLE);
                }else {
                    binding.requestTips.setVisibility(View.GONE);
                }
            }
        });

    }

    private void loadData(){
     viewModel.queryPersonAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        showEmptyTips();
        // Triggers the refresh listener, so data is reloaded every time the page comes back to the
        // foreground.
        binding.refresh.autoRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the add item and leaves navigation to the view model; any other item goes to
        // the superclass.
        if (item.getItemId() == R.id.menu_add) {
            viewModel.toPersonAuthAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_approves_list;
    }

    protected PersonAuthListNavigator createNavigator() {
        return new PersonAuthListNavigator();
    }

}
