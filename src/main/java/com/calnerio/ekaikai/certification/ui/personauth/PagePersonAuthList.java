/*
 * Lists the user's personal authentication records in a pull-to-refresh RecyclerView and offers an
 * add action in the toolbar menu. On inflation it takes the view model from the hub, binds the
 * layout, then sets up refresh, list and observers. onResume resets the tips view and calls
 * autoRefresh, whose listener asks the view model to query. The view model's LiveData fields drive
 * the screen: personInfo replaces the rows, toastMsg shows messages and requestCall toggles the
 * request tips. Navigation goes through the PagePersonAuthRouter created in createPageRouter.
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

	private PagePersonAuthListViewModel mViewModel;
	private PageApprovesListBinding mBinding;

	/**
	 * Backing list for mAdapter; it is cleared and refilled in place so the adapter keeps the same
	 * list instance.
	 */
	private Items mItems;
	private MultiTypeAdapter mAdapter;

	@Override
	protected PageRouter createPageRouter() {
		return newRouter();
	}

	@Override
	protected ViewModelHub createViewModelHub() {
		return newViewModelProvider();
	}

	protected PagePersonAuthModels newViewModelProvider() {
		return new PagePersonAuthModels();
	}

	@Override
	protected void onInflateView(View view) {
		super.onInflateView(view);

		// The cast holds because createViewModelHub returns a PagePersonAuthModels.
		mViewModel = ((PagePersonAuthModels) getViewModelHub()).getPageApprovesListViewModel();

		mBinding = DataBindingUtil.bind(view);
		initToolbar(view);

		initRefreshLayout();
		initRecyclerView();
		// Observers go last because their callbacks touch mBinding, mItems and mAdapter, which
		// must already exist.
		observeViewModel();
	}

	/**
	 * Runs on every resume, so the request tips start hidden until a new query result sets
	 * requestCall.
	 */
	private void updateTipsView() {
		mBinding.requestTips.setVisibility(View.GONE);
		mBinding.tipsImage.setImageResource(R.drawable.ic_grrz);
	}

	private void initToolbar(View view) {
		initToolbar(view, R.id.toolbar, true);
		mBinding.toolbarTitle.setText("贷款主体认证");
	}

	private void initRefreshLayout() {
		mBinding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
		// A pull or an autoRefresh call runs onRefresh, which starts the query.
		mBinding.refresh.setOnRefreshListener(this::onRefresh);
	}

	private void onRefresh(RefreshLayout refreshLayout) {
		loadPersonAuthList();
	}

	private void initRecyclerView() {
		mItems = new Items();
		mAdapter = new MultiTypeAdapter(mItems);
		// Every PersonAuthResponse row is rendered by ApprovesBinder, which is handed the view
		// model.
		mAdapter.register(PersonAuthResponse.class, new ApprovesBinder(mViewModel, 1));
		mBinding.approvesRv.setAdapter(mAdapter);
		mBinding.approvesRv.setLayoutManager(new LinearLayoutManager(getContext()));
		mBinding.approvesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds the margin_bottom dimension below every row to space the cards.
				outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_bottom);
			}
		});
	}

	private void observeViewModel() {

		mViewModel.personInfo.observe(this, new Observer<List<PersonAuthResponse>>() {
			@Override
			public void onChanged(@Nullable List<PersonAuthResponse> response) {
				// Ends the refresh spinner on any delivered value, including null.
				mBinding.refresh.finishRefresh();

				// A null result leaves the current rows on screen; any other list replaces them, so
				// an empty one clears them.
				if (response != null) {
					mItems.clear();

					for (PersonAuthResponse p : response) {
						mItems.add(p);
					}
					mAdapter.notifyDataSetChanged();

				}

			}
		});

		mViewModel.toastMsg.observe(this, new Observer<String>() {
			@Override
			public void onChanged(@Nullable String s) {
				// Empty or null messages are skipped so no blank toast appears.
				if (TextUtils.isEmpty(s)) {
					return;
				}
				showLongToast(s);
			}
		});

		mViewModel.requestCall.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean isRequest) {

				// true, posted when the query fails or returns no rows, ends the refresh and shows
				// the tips; false hides them.
				if (isRequest) {
					mBinding.refresh.finishRefresh();
					mBinding.requestTips.setVisibility(View.VISIBLE);
				} else {
					mBinding.requestTips.setVisibility(View.GONE);
				}
			}
		});

	}

	private void loadPersonAuthList() {
		mViewModel.queryPersonAuth();
	}

	@Override
	public void onResume() {
		super.onResume();

		updateTipsView();
		// Reloads the list each time the page returns to the foreground, for example after coming
		// back from the add page.
		mBinding.refresh.autoRefresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_add, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The add item opens the ID card upload page through the view model and router; returning
		// true consumes the menu event.
		if (item.getItemId() == R.id.menu_add) {
			mViewModel.toPersonAuthAddPage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_approves_list;
	}

	protected PagePersonAuthRouter newRouter() {
		return new PagePersonAuthRouter();
	}
}
