/*
 * Shows the details of one loan order: product, quotas, rates, status, tips, logo and a repayment
 * schedule. The order comes from the orderInfo LiveData shared through
 * ScheduleDetailModelProvider. If that holds nothing, the "orderId" intent extra is fetched
 * through ScheduleDetailViewModel and the result arrives in its order LiveData. renderOrder fills
 * every view and then calls initList. initList shows up to six repayment rows and reveals "show
 * more", whose click goes through onClick to refreshRepaymentList. The "orderId" extras bundle
 * must be present when no shared order exists.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.detail;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageScheduleDetailBinding;
import com.calnerio.ekaikai.finance.loan.ui.schedule.model.RepaymentBinder;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.util.LoanDisplayUtils;
import com.calnerio.ekaikai.finance.loan.util.OrderStatusUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageScheduleDetail extends ViewPage implements View.OnClickListener {
    private PageScheduleDetailBinding binding;
    private ScheduleDetailViewModel viewModel;

    /**
     * Set to the order last rendered. initList and refreshRepaymentList build rows from it.
     */
    private OrderQueryUseCase.OrderInfo orderInfo;


    private MultiTypeAdapter repaymentAdapter;
    /**
     * Created by initList. refreshRepaymentList refills the same list, so it needs initList to
     * have run first.
     */
    private Items repaymentItems;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }

    protected ScheduleDetailModelProvider createComponent() {
        return new ScheduleDetailModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_schedule_detail;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = (PageScheduleDetailBinding) DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);
        viewModel = ((ScheduleDetailModelProvider) getViewModelHub()).getScheduleDetailViewModel();

        // An order already in the shared orderInfo is rendered at once, with no request.
        if (viewModel.orderInfo != null && viewModel.orderInfo.getValue() != null) {
            orderInfo = viewModel.orderInfo.getValue();
            renderOrder(orderInfo);

        } else {
            String orderId = getActivity().getIntent().getExtras().getString("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                // An empty or missing id starts no request. The page then stays unfilled unless
                // the order LiveData gets a value.
                viewModel.getOrder(orderId);
            }
        }

        // Observing after a direct render means a later value in order re-renders the page.
        observeOrder();
    }

    /**
     * Removes every URLSpan in the tips text except the last one. For example, with three spans,
     * indices 0 and 1 are removed and index 2 stays. Any exception, such as the text not being a
     * Spannable, is printed and leaves the text unchanged.
     */
    private void keepLastUrlSpan() {
        try {
            Spannable span = (Spannable) binding.tvTips.getText();
            URLSpan[] urls = span.getSpans(0, span.length(), URLSpan.class);
            int length = urls.length;
            for (int i = 0; i < length; i++) {
                if (i != length - 1) {
                    span.removeSpan(urls[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observeOrder() {
        viewModel.order.observe(this, this::onOrderLoaded);
    }

    private void onOrderLoaded(OrderQueryUseCase.OrderInfo order) {
        // A null order is ignored, and the current views stay as they are.
        if (order == null) return;
        renderOrder(order);
    }

    private void renderOrder(OrderQueryUseCase.OrderInfo order) {

        binding.tvName.setText(order.productName);
        binding.tvDate.setText(formatDate(order.createTime));
        // Integer division by 10000 drops the remainder. For example, 259999 shows as "25万".
        binding.tvMaxQuota.setText(String.format("%d%s", order.maxQuota / 10000, "万"));

        binding.tvNum.setText(order.id);
        binding.tvQuota.setText(String.format("%d%s", order.quota / 10000, "万"));
        resetAuthStatus(binding.tvAuthStatus);

        binding.tvCompanyName.setText(order.companyName);

        binding.tvaValidDate.setText(order.idCardExpires);

        // The listener is set on every render, but "show more" only becomes visible when initList
        // finds more than six periods.
        binding.showMore.setOnClickListener(this);

        binding.tvTerm.setText("还款明细(" + order.repaymentPeriod + "期)");

        binding.tvMothRate.setText(order.monthRate + "%~" + order.maxRateValue + "%");

        binding.tvTermMain.setText(order.repaymentPeriod + "");
        binding.tvRepaymentWay.setText(order.repaymentTypeMsg);

        binding.tvLegalPersonName.setText(order.idCardName);
        binding.tvUnit.setText(order.idCardOffice);

        binding.tvAuthStatus.setText(order.authStateMsg);
        binding.tvAuthStatus.setTextColor(getResources().getColor(OrderStatusUtils.getAuthStateTextColor(order)));
        binding.tvStatus.setBackgroundColor(binding.tvStatus.getResources().getColor(OrderStatusUtils.getStatusBackgroundColor(order)));
        binding.tvStatus.setText(order.stateMsg);

        if (!TextUtils.isEmpty(order.remark)) {
            binding.statusBar.setVisibility(View.VISIBLE);
            binding.tvTopStatus.setText(order.remark);
            binding.tvTopStatus.setTextColor(binding.tvStatus.getResources().getColor(OrderStatusUtils.getMessageTextColor(order)));
            binding.iconStatus.setImageResource(OrderStatusUtils.getMessageIcon(order));
        } else {
            binding.statusBar.setVisibility(View.GONE);
        }

        // The quota text comes from the first of these that applies: a non-empty socreLimitAmt as
        // given; "未知额度" when authQuota is 0; otherwise authQuota in units of ten thousand.
        if (!TextUtils.isEmpty(order.socreLimitAmt)) {
            binding.tvAuthQuota.setText(order.socreLimitAmt);
        } else if (order.authQuota == 0) {
            binding.tvAuthQuota.setText("未知额度");
        } else {
            binding.tvAuthQuota.setText(String.format("%d%s", order.authQuota / 10000, "万"));
        }
        String tips = buildTips(order);
        binding.tvTips.setText(tips);

        // Must run after setText on tvTips, because it edits the spans of the text just set.
        keepLastUrlSpan();

        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.ic_def)
                .error(R.drawable.ic_def)
                .dontAnimate();
        // The logo URL is HostConfig.HOST, then "/v1/files/", then the order's logo value. The
        // placeholder and error image are both ic_def.
        Glide.with(getContext()).load(HostConfig.HOST + "/v1/files/" + order.logo).apply(requestOptions).into(binding.logo);

        // The repayment list (and its "show more") is built from the order shown.
        orderInfo = order;
        initList(binding.list);
    }


    private void resetAuthStatus(TextView textView) {
    }

    /**
     * Builds numbered tips from the order state. States 6 and 8 use message3 then message2. States
     * 2 to 5 use message9 then message2. Any other state uses message2 alone. For example, state 4
     * gives "1、<message9>\n2、<message2>".
     */
    private String buildTips(OrderQueryUseCase.OrderInfo order) {
        String tipMsg;
        if (order.state == 6 ||
                order.state == 8) {
            tipMsg = "1、" + order.message3 + "\n" +
                    "2、" + order.message2;
        } else if (order.state == 2 ||
                order.state == 3 ||
                order.state == 4 ||
                order.state == 5) {
            tipMsg = "1、" + order.message9 + "\n" +
                    "2、" + order.message2;
        } else {
            tipMsg = "1、" + order.message2;
        }
        return tipMsg;
    }

    /**
     * Each call builds a new item list and adapter, so re-rendering replaces the old rows instead
     * of adding to them.
     */
    public void initList(RecyclerView rvList) {
        // An order with authQuota 0 gets no repayment list. llList is not made visible and the
        // adapter is not created.
        if (orderInfo.authQuota == 0) {
            return;
        }
        binding.llList.setVisibility(View.VISIBLE);
        repaymentItems = new Items();

        repaymentAdapter = new MultiTypeAdapter(repaymentItems);
        repaymentAdapter.register(RepaymentBinder.RepaymentItem.class, new RepaymentBinder());
        rvList.setAdapter(repaymentAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        int defPageSize = 6;
        // Shows at most six rows. For example, 12 periods gives 6 rows, and 4 periods gives 4
        // rows.
        defPageSize = orderInfo.repaymentPeriod > defPageSize ? defPageSize : orderInfo.repaymentPeriod;
        for (int i = 0; i < defPageSize; i++) {
            repaymentItems.add(
                    LoanDisplayUtils.getCurrRepaymentItemByOrderInfo(i, 0, orderInfo)
            );
        }
        // "Show more" is only made visible here, so it can only be clicked once the adapter and
        // items exist.
        if (orderInfo.repaymentPeriod > defPageSize) {
            binding.showMore.setVisibility(View.VISIBLE);
        }
        repaymentAdapter.notifyDataSetChanged();
    }

    private void refreshRepaymentList() {
        // Hides "show more" and rebuilds the list with one row per repayment period. For example,
        // 12 periods gives all 12 rows. It relies on repaymentItems and repaymentAdapter from
        // initList.
        binding.showMore.setVisibility(View.GONE);
        repaymentItems.clear();
        for (int i = 0; i < orderInfo.repaymentPeriod; i++) {
            repaymentItems.add(
                    LoanDisplayUtils.getCurrRepaymentItemByOrderInfo(i, 0, orderInfo)
            );
        }
        repaymentAdapter.notifyDataSetChanged();
    }

    private String formatDate(Date date) {
        // A new formatter is made on each call. It uses the default locale and time zone and
        // renders year-month-day hour:minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    @Override
    public void onClick(View v) {
        // Only the "show more" view reaches this listener's action. Clicks from other ids are
        // ignored.
        if (v.getId() == R.id.show_more) {
            refreshRepaymentList();
        }
    }

}
