/*
 * Shows one filtered list of orders inside the schedule pager, with the filter code taken from the
 * fragment's arguments under PATTERN. On inflation it binds a RecyclerView to a MultiTypeAdapter
 * over an Items list and observes the view model's toastMsg and scheduleData, and each non-empty
 * scheduleData value replaces the rendered items. Loading is requested through
 * getOrderList(pattern), either at inflation when the page is visible or whenever the hosting
 * pager calls onPageSelected, so pattern must be read before either happens.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.finance.databinding.PageScheduleListBinding;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.ui.schedule.model.ScheduleQueryBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ScheduleListFragment extends BasePageFragment implements PageChangeListener {
    private PageScheduleListBinding binding;

    private PageScheduleListViewModel viewModel;

    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * Argument key for the int filter code; the query screen writes one of the codes below under
     * it for each tab.
     */
    public static final String PATTERN = "pattern";

    public static final int ALL = 0x000;
    public static final int WAITING_CONTRACT = 0x001;
    public static final int AUDITING = 0x002;
    public static final int AUTHORIZING = 0x003;
    public static final int EXPIRE = 0x004;

    /**
     * Stays ALL when the fragment has no arguments bundle.
     */
    private int pattern = ALL;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return newViewModelFactory();
    }

    @Override
    protected int getLayoutId() {
        return FinanceR.FinanceLayoutRes.page_schedule_list;
    }

    /**
     * The view model hub is cast to ScheduleListViewModelProvider elsewhere in this class, so an
     * override must return that type.
     */
    protected ScheduleListViewModelProvider newViewModelFactory() {
        return new ScheduleListViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ScheduleListPage();
    }


    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Must run before any getOrderList call so the filter uses this tab's argument.
        getPattern();
        binding = (PageScheduleListBinding) DataBindingUtil.bind(view);

        viewModel = ((ScheduleListViewModelProvider) getViewModelHub())
                .getPageScheduleViewModel();

        viewModel.resetToast();

        items = new Items();
        adapter = new MultiTypeAdapter(items);

        // Every OrderInfo row is drawn by ScheduleQueryBinder, which is handed the same view
        // model.
        adapter.register(OrderQueryUseCase.OrderInfo.class, new
                ScheduleQueryBinder(viewModel));

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);

        // Empty strings produce no toast.
        viewModel.toastMsg.observe(this, msg -> {
            if (!msg.isEmpty()) {
                showShortToast(msg);
            }
        });

        // An empty list shows the empty-state view and leaves the old items in the adapter;
        // otherwise items are cleared and refilled in list order, so three orders give three rows.
        viewModel.scheduleData.observe(this, list -> {
            if (list != null && list.size() == 0) {
                showEmptyState(true);
                return;
            }

            if (items.size() > 0) {
                items.clear();
            }
            showEmptyState(false);
            for (OrderQueryUseCase.OrderInfo ord : list) {
                items.add(ord);
                adapter.notifyDataSetChanged();
            }
        });

        // Only the page that is visible at inflation loads here; the other tabs load when the
        // pager reports them selected.
        if (getUserVisibleHint()) {
            viewModel.getOrderList(pattern);

            adapter.notifyDataSetChanged();
        }

        observeScheduleData();
    }

    /**
     * 观察进度数据。
     */
    private void observeScheduleData() {
        // Registers a second observer on scheduleData with the same rendering steps as the one in
        // onViewInflated.
        viewModel.scheduleData.observe(this, list -> {
            if (list != null && list.size() == 0) {
                showEmptyState(true);
                return;
            }
            if (items.size() > 0) {
                items.clear();
            }
            showEmptyState(false);
            for (OrderQueryUseCase.OrderInfo ord : list) {
                items.add(ord);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 数据为空时切换为空状态视图。
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.llNotFount.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
        } else {
            binding.llNotFount.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
        }
    }

    public void getPattern() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a bundle without PATTERN gives ALL.
        pattern = bundle.getInt(PATTERN);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires onViewInflated to have run, since adapter is set there; results come back through
     * the scheduleData observers, not from this call.
     */
    @Override
    public void onPageSelected() {
        viewModel = ((ScheduleListViewModelProvider) getViewModelHub())
                .getPageScheduleViewModel();
        viewModel.getOrderList(pattern);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
