/*
 * Shows one tab of the loan order list, filtered by the status code the page gets in its
 * arguments. On inflate it reads that code and binds a RecyclerView to a MultiTypeAdapter, whose
 * OrderInfo rows are drawn by ScheduleQueryBinder. It then observes the view model's scheduleData
 * and toastMsg. Filtering runs in the view model's getOrderList, which posts to scheduleData and
 * so reaches showOrders. The host pager calls onPageSelected to run it again for the tab being
 * shown.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageScheduleListBinding;
import com.calnerio.ekaikai.finance.loan.ui.schedule.model.ScheduleQueryBinder;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageScheduleList
        extends ViewPage
        implements PageChangeListener {


    /**
     * Codes are matched against OrderInfo.pageIndex by getOrderList; ALL (0) skips the match and
     * keeps every order. They are not tab positions: the host puts CHECKING (2) on the second tab
     * and SUCCESS (1) on the third.
     */
    public static final int ORDER_STATS_ALL = 0;///全部
    public static final int ORDER_STATS_SUCCESS = 1;///申请成功
    public static final int ORDER_STATS_CHECKING = 2;//申请中
    public static final int ORDER_STATS_FAIL = 4;//申请失败


    private PageScheduleListViewModel viewModel;
    ///原数据集
    private Items items;
    private MultiTypeAdapter adapter;

    public static final String PAGE_MODEL = "PAGE_MODEL";

    private PageScheduleListBinding binding;

    //0 全部 2申请中 1申请成功 4申请失败
    private int pageModel = 0;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected PageScheduleListProvider createProvider() {
        return new PageScheduleListProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_schedule_list;
    }

    @Override
    protected void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // Must run before the load below, because it sets the pageModel that the load filters by.
        getPattern();

        binding = DataBindingUtil.bind(contentView);
        viewModel = ((PageScheduleListProvider) getViewModelHub()).getPageScheduleViewModel();
        // Clears an earlier message, so the toast observer, which gets the latest value as soon as
        // it subscribes, does not show a stale one.
        viewModel.resetToast();

        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(OrderQueryUseCase.OrderInfo.class, new ScheduleQueryBinder(viewModel));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);

        observeData();
        // Only the all-orders tab loads while inflating; the other tabs are filled when the pager
        // selects them and calls onPageSelected.
        if (pageModel == ORDER_STATS_ALL) {
            viewModel.getOrderList(pageModel);
        }

    }


    private void observeData() {
        viewModel.scheduleData.observe(this, this::showOrders);
        viewModel.toastMsg.observe(this,this::showToastMessage);
    }

    private void showOrders(List<OrderQueryUseCase.OrderInfo> orderInfoList) {
        // A null or empty list shows the empty-state view and hides the list, leaving items as
        // they were.
        if (orderInfoList != null && !orderInfoList.isEmpty()) {
            showEmptyState(false);
            items.clear();
            items.addAll(orderInfoList);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState(true);
        }
    }

    private void showToastMessage(String msg){
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    private void showEmptyState(boolean visible) {
        if (visible) {
            binding.llNotFount.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
        } else {
            binding.llNotFount.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
        }
    }



    public void getPattern(){
        if (getArguments() == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a page without PAGE_MODEL acts as the
        // all-orders tab.
        pageModel = getArguments().getInt(PAGE_MODEL);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPageSelected() {
        // Fetches the view model through the provider again, so its allOrder points at the
        // activity's current list before filtering. With no hub or no view model the call does
        // nothing.
        if (getViewModelHub() != null) {
            if (((PageScheduleListProvider) getViewModelHub()).getPageScheduleViewModel() != null) {
                viewModel = ((PageScheduleListProvider) getViewModelHub()).getPageScheduleViewModel();
                viewModel.getOrderList(pageModel);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        return new PageScheduleListRouter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(float position, int positionOffsetPixels) {

    }
}
