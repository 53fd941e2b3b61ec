/*
 * Renders each order record in a multitype RecyclerView list as a credit-status card. The binder
 * inflates the card layout into a CreditStatusViewHolder and passes each item to bindOrder.
 * bindOrder fills the text fields, loads the provider logo with Glide and wires the click
 * listeners. The whole card and its check-credit link both go through checkAvailable. That check
 * opens the order through the injected FunctionHandler only when bindOrder marked the order as
 * openable; otherwise it shows a toast.
 */
package com.calnerio.ekaikai.auth.ui.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class CreditStatusBinder extends ItemViewBinder {
    /**
     * Receives the "toApplyPage" request, with the clicked order, from both click paths.
     */
    private FunctionHandler functionHandler;
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The multitype adapter gives an untyped item, so this binder must be registered only for
        // OrderInfo items and its own holder type.
        bindHolder((CreditStatusViewHolder) holder, (OrderQueryUseCase.OrderInfo) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public CreditStatusBinder(FunctionHandler functionHandler) {
        this.functionHandler = functionHandler;
    }

    @NonNull
    protected CreditStatusViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passes false so the inflated card is not attached to the parent; RecyclerView attaches
        // it itself.
        View view = inflater.inflate(R.layout.item_credit_status_item, parent, false);

        return new CreditStatusViewHolder(view);
    }

    protected void bindHolder(@NonNull CreditStatusViewHolder holder, @NonNull OrderQueryUseCase.OrderInfo item) {
        holder.bindOrder(item);
    }

    class CreditStatusViewHolder extends RecyclerView.ViewHolder {
        private TextView orderIdText;
        private TextView dataText;
        private TextView productNameText;
        private TextView authStatusText;
        private TextView firstQuotaText;
        private TextView aimQuotaText;
        private TextView termText;
        private TextView evalResultText;
        private TextView checkCreditText;
        private ImageView providerImage;
        /**
         * Rewritten on every bind, because a recycled holder would otherwise keep the previous
         * order's value.
         */
        private boolean canOpenDetail =  true;

        public CreditStatusViewHolder(View itemView) {
            super(itemView);

            orderIdText = itemView.findViewById(R.id.order_id_tv);
            dataText = itemView.findViewById(R.id.data_tv);
            productNameText = itemView.findViewById(R.id.product_name_tv);
            authStatusText = itemView.findViewById(R.id.auth_status_tv);
            firstQuotaText = itemView.findViewById(R.id.first_quota_tv);
            aimQuotaText = itemView.findViewById(R.id.aim_quote_tv);
            termText = itemView.findViewById(R.id.term_tv);
            evalResultText = itemView.findViewById(R.id.eval_result_tv);
            checkCreditText = itemView.findViewById(R.id.check_credit_tv);
            providerImage =  itemView.findViewById(R.id.provider_im);
        }

        private void bindOrder(OrderQueryUseCase.OrderInfo order) {
            orderIdText.setText(String.format("%s%s", "订单号 : ", order.id));
            dataText.setText(StringUtils.formatDate(order.createTime));
            productNameText.setText(order.productName);
            // An order opens only in state 6 with a child state other than 1. For example, state 6
            // with child state 1 hides the link and blocks clicks.
            if (order.state == 6 && order.childState != 1) {
                canOpenDetail = true;
                checkCreditText.setVisibility(View.VISIBLE);
            } else {
                canOpenDetail = false;
                checkCreditText.setVisibility(View.GONE);
            }
            authStatusText.setText(order.stateMsg);
            // The paint belongs to the view, so fake-bold must be switched back off in the last
            // branch for recycled cards.
            TextPaint paint = firstQuotaText.getPaint();
            // The score limit string wins over the numeric authQuota; "未知额度" appears only when
            // both are missing or zero.
            if (!TextUtils.isEmpty(order.socreLimitAmt)) {
                firstQuotaText.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                paint.setFakeBoldText(true);
                firstQuotaText.setText(order.socreLimitAmt);
            }else if(order.authQuota != 0) {
                firstQuotaText.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                paint.setFakeBoldText(true);
                // Integer division truncates. For example, an authQuota of 25000 gives 2, shown as
                // "2万".
                firstQuotaText.setText(String.format("%d%s", order.authQuota / 10000, "万"));
            } else {
                firstQuotaText.setTextColor(itemView.getResources().getColor(R.color.main_text_color));
                paint.setFakeBoldText(false);
                firstQuotaText.setText("未知额度");
            }
            // Uses the same truncation, so a quota below 10000 shows 0.
            aimQuotaText.setText(String.format("%s%d%s", "意向额度 : ", order.quota / 10000, "万"));
            termText.setText(String.format("%s%s", "还款期限 : ", order.repaymentPeriod));
            evalResultText.setText(String.format("%s%s", "评估结果 : ", order.authStateMsg));
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_def)
                    .error(R.drawable.ic_def)
                    .dontAnimate();
            // The logo URL is HostConfig.HOST, then "/v1/files/", then order.logo. ic_def is shown
            // while loading and when loading fails.
            Glide.with(itemView.getContext())
                    .load(String.format("%s%s%s", HostConfig.HOST, "/v1/files/", order.logo))
                    .apply(options)
                    .into(providerImage);
            // Listeners are replaced on each bind, so each click acts on the order this holder
            // currently shows.
            checkCreditText.setOnClickListener(v -> {
                onDetailClicked(order, v);
            });
            itemView.setOnClickListener(v -> {
                onItemClicked(order, v);
            });
        }

        private void onDetailClicked(OrderQueryUseCase.OrderInfo order, View v) {
            if (!checkAvailable()) {
                return;
            }
            MobclickAgent.onEvent(itemView.getContext(), "look_product_detail");
            functionHandler.openFunction("toApplyPage", order);
        }

        private void onItemClicked(OrderQueryUseCase.OrderInfo order, View v) {
            if (!checkAvailable()) {
                return;
            }
            MobclickAgent.onEvent(itemView.getContext(), "look_product_detail");
            functionHandler.openFunction("toApplyPage", order);
        }

        /**
         * Returns canOpenDetail as set by the last bindOrder, and shows the waiting toast when it
         * is false.
         */
        private boolean checkAvailable() {
            if (!canOpenDetail) {
                Toast.makeText(itemView.getContext(), "订单正在征信中，请您耐心等待", Toast.LENGTH_SHORT)
                        .show();
            }
            return canOpenDetail;
        }


        /**
         * Starts at 0, so the first call to idDoubleClick always returns false.
         */
        private long lastClickTime;
        private int clickIntervalMs = 400;
        // Returns true when called again within clickIntervalMs of the previous call
        public boolean idDoubleClick() {
            long time = System.currentTimeMillis();
            boolean duplicate = time - lastClickTime <= clickIntervalMs;
            lastClickTime = time;
            return duplicate;
        }
    }
}
