/*
 * Shows one loan order's details and its installment list. onViewInflated binds the layout and
 * toolbar, then takes the order in one of two ways. It uses the view model's orderInfo, which the
 * provider copies from LoanArgumentViewModel, or it asks the view model to load the id found under
 * "orderId" in the activity's intent. It then observes viewModel.order so that loaded orders are
 * rendered too. bindOrder fills the fields and rebuilds the repayment list, which starts at up to
 * six rows and expands to every installment when this fragment handles the show_more click.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.detail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.databinding.PageScheduleDetailBinding;
import com.calnerio.ekaikai.finance.loan.display.LoanProductHelper;
import com.calnerio.ekaikai.finance.loan.display.OrderStatusHelper;
import com.calnerio.ekaikai.finance.loan.ui.schedule.adapter.RepaymentDetailAdapter;
import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ScheduleDetailFragment extends BasePageFragment implements View.OnClickListener {
    private PageScheduleDetailBinding binding;
    private ScheduleDetailViewModel viewModel;

    /**
     * The order currently rendered. initList and showAllRepayments read it, so bindOrder sets it
     * before building the list.
     */
    private QueryOrderListUseCase.OrderInfo orderDetail;
    /**
     * items and adapter are created afresh by each initList call that passes the authQuota check.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createScheduleDetailProvider();
    }

    protected ScheduleDetailProvider createScheduleDetailProvider() {
        return new ScheduleDetailProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_schedule_detail;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.<PageScheduleDetailBinding>bind(view);
        setupToolbar(view, R.id.toolbar, true);
        viewModel = ((ScheduleDetailProvider) getViewModelHub()).getScheduleDetailViewModel();
        // A preset order is rendered at once, with no load.
        if (viewModel.orderInfo != null && viewModel.orderInfo.getValue() != null) {
            orderDetail = viewModel.orderInfo.getValue();
            bindOrder(orderDetail);
        } else {
            Intent intent = getActivity().getIntent();
            // This path expects the activity's intent to carry extras. An empty or missing orderId
            // skips the load, leaving the page unfilled unless viewModel.order emits.
            String orderId = intent.getExtras().getString("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                viewModel.getOrder(orderId);
            }
        }
        // Registered after either path, tied to this fragment's lifecycle, so an order fetched by
        // getOrder is rendered when viewModel.order emits.
        observeOrder();
    }

    private void observeOrder() {
        viewModel.order.observe(this, orderInfo -> {
            // Null emissions are ignored, leaving the previously bound values in place.
            if (orderInfo == null) {
                return;
            }
            bindOrder(orderInfo);
        });
    }

    private void bindOrder(QueryOrderListUseCase.OrderInfo orderInfo) {
        binding.tvName.setText(orderInfo.productName);
        binding.tvDate.setText(formatDate(orderInfo.updateTime));
        // 已授额度
        if(orderInfo.authQuota == 0){
            binding.tvAuthQuota.setText("未知额度");
        }else{
            binding.tvAuthQuota.setText(LoanProductHelper.getFormatAmount(orderInfo.authQuota));
        }
        binding.tvMaxQuota.setText(LoanProductHelper.getFormatAmount(orderInfo.maxQuota));
        // 订单编号
        binding.tvNum.setText(orderInfo.id);
        binding.tvQuota.setText(LoanProductHelper.getFormatAmount(orderInfo.quota));
        // 审核
        setupStatusView(binding.tvAuthStatus);

        // 公司名称
        binding.tvCompanyName.setText(orderInfo.companyName);
        // 身份证有效期
        binding.tvaValidDate.setText(orderInfo.idCardExpires);
        binding.showMore.setOnClickListener(this);
        //分期期数
        binding.tvTerm.setText("还款明细(" + orderInfo.repaymentPeriod + "期)");
        //月利率
        binding.tvMothRate.setText(orderInfo.monthRate + "%~" + orderInfo.rate + "%");
        //分期期数
        binding.tvTermMain.setText(orderInfo.repaymentPeriod + "");
        //还款方式
        binding.tvRepaymentWay.setText("等额本息");
        //法人代表
        binding.tvLegalPersonName.setText(orderInfo.idCardName);
        //发证机关
        binding.tvUnit.setText(orderInfo.idCardOffice);
        //授信状态
        binding.tvAuthStatus.setText(OrderStatusHelper.getAuthStatusText(orderInfo));
        //状态：
        binding.tvStatus.setBackgroundColor(binding.tvStatus.getResources().getColor(OrderStatusHelper.getStatusBackgroundColor(orderInfo)));
        binding.tvStatus.setText(OrderStatusHelper.getOrderStatusText(orderInfo));
        //审核信息
        binding.tvTopStatus.setText(OrderStatusHelper.getMessageText(orderInfo));
        binding.tvTopStatus.setTextColor(binding.tvStatus.getResources().getColor(OrderStatusHelper.getMessageTextColor(orderInfo)));
        binding.iconStatus.setImageResource(OrderStatusHelper.getMessageIcon(orderInfo));
        binding.tvTips.setText(orderInfo.remark);
        // The repayment list is built from the order shown.
        orderDetail = orderInfo;
        // Each call replaces the list's items and adapter, so a second emission of viewModel.order
        // rebuilds the rows rather than appending to them.
        initList(binding.list);

    }

    public void initList(RecyclerView recyclerView) {
        // With an authQuota of 0, no list is built: llList keeps its layout visibility, and items
        // and adapter are not replaced.
        if(orderDetail.authQuota == 0){
            return;
        }
        binding.llList.setVisibility(View.VISIBLE);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(RepaymentDetailAdapter.RepaymentItem.class, new RepaymentDetailAdapter());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // at most six installments are listed until "show more" is clicked
        int minCount = orderDetail.repaymentPeriod <= 6 ? orderDetail.repaymentPeriod : 6;
        for (int i = 0; i < minCount; i++) {
            // Each row is built from the same orderDetail with a fixed second argument of 0; only
            // the index i varies.
            items.add(LoanProductHelper.getCurrRepaymentItemByOrderInfo(i, 0, orderDetail));
        }
        // Example: 12 periods list 6 rows and reveal the button; 4 periods list all 4 and leave
        // the button as the layout set it.
        if (orderDetail.repaymentPeriod > minCount) {
            binding.showMore.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void showAllRepayments() {
        binding.showMore.setVisibility(View.GONE);
        // Refills the same Items instance the adapter holds, so notifyDataSetChanged picks up the
        // full list. This relies on initList having created items and adapter, which it does
        // before it makes the button visible.
        items.clear();
        for (int i = 0; i < orderDetail.repaymentPeriod; i++) {
            items.add(LoanProductHelper.getCurrRepaymentItemByOrderInfo(i, 0, orderDetail));
        }
        adapter.notifyDataSetChanged();
    }

    private void setupStatusView(TextView tvAuthStatus) {}

    private String formatDate(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Uses the same minute-precision pattern as the query list, with the default locale and
        // time zone.
        return format.format(date);
    }

    @Override
    public void onClick(View view) {
        // Only the show_more view triggers the full list; other ids are ignored.
        if (view.getId() == R.id.show_more) {
            showAllRepayments();
        }
    }
}
