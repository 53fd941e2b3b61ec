/*
 * Binds each order returned by the order query into a card of the schedule list, and routes taps
 * through the FunctionHandler given at construction. fillData maps the order's fields to text,
 * colours and visibility. OrderStatusUtils picks the colours and the message icon from the whole
 * order, and Glide loads the provider logo. Tapping the row opens the detail page and the
 * check-credit button opens the credit page, both by handing the order to the same launcher.
 * Because holders are recycled, each visibility toggle and each listener is set again on every
 * bind.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.util.OrderStatusUtils;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class ScheduleQueryBinder extends ItemViewBinder<OrderQueryUseCase.OrderInfo, ScheduleQueryBinder.ScheduleQueryViewHolder> {

    /**
     * Shared by all holders of this binder; the inner holder class reaches it directly.
     */
    private FunctionHandler launcher;

    public ScheduleQueryBinder(FunctionHandler launcher) {
        this.launcher = launcher;
    }

    @Override
    @NonNull
    protected ScheduleQueryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ScheduleQueryViewHolder holder, @NonNull OrderQueryUseCase.OrderInfo item) {
        bind(holder, item);
    }

    @NonNull
    protected ScheduleQueryViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_schedule_query, parent, false);
        return new ScheduleQueryViewHolder(root);
    }

    protected void bind(@NonNull ScheduleQueryViewHolder holder, @NonNull OrderQueryUseCase.OrderInfo item) {
        holder.fillData(item);
    }

    /**
     * Returns an empty string for a null date or one at epoch zero, otherwise minute-precision
     * text in the default locale and time zone; a new formatter is built on each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (date == null || date.getTime() == 0) {
            return "";
        }
        return format.format(date);
    }

    /**
     * Non-static so it can use the enclosing binder's launcher and formatDate.
     */
    class ScheduleQueryViewHolder extends RecyclerView.ViewHolder {

        private TextView numText;
        private TextView nameText;
        private TextView quotaText;
        private TextView dateText;
        private TextView msgText;
        private TextView statusText;
        private TextView authStatusText;
        private TextView authQuotaText;
        private TextView rateNoticeText;
        private Button checkCreditButton;
        private View lineView;
        private ImageView logoView;

        public ScheduleQueryViewHolder(View itemView) {
            super(itemView);

            numText = itemView.findViewById(R.id.tv_num);
            nameText = itemView.findViewById(R.id.tv_name);
            quotaText = itemView.findViewById(R.id.tv_quota);
            dateText = itemView.findViewById(R.id.tv_date);
            msgText = itemView.findViewById(R.id.tv_msg);
            statusText = itemView.findViewById(R.id.tv_status);
            authStatusText = itemView.findViewById(R.id.tv_auth_status);
            authQuotaText = itemView.findViewById(R.id.tv_auth_quota);
            rateNoticeText = itemView.findViewById(R.id.rate_notice);
            checkCreditButton = itemView.findViewById(R.id.check_credit_btn);
            lineView = itemView.findViewById(R.id.line);
            logoView = itemView.findViewById(R.id.logo);
        }

        public void fillData(OrderQueryUseCase.OrderInfo item) {

            statusText.setBackgroundColor(itemView.getResources().getColor(OrderStatusUtils.getStatusBackgroundColor(item)));
            statusText.setText(item.stateMsg);

            // The remark, its icon and the divider line below it are shown or hidden together.
            if (!TextUtils.isEmpty(item.remark)) {
                msgText.setText(item.remark);
                msgText.setTextColor(itemView.getResources().getColor(OrderStatusUtils.getMessageTextColor(item)));
                Drawable drawable = itemView.getResources().getDrawable(OrderStatusUtils.getMessageIcon(item));
                // setCompoundDrawables uses whatever bounds the drawable already has, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                msgText.setCompoundDrawables(drawable, null, null, null);
                msgText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                msgText.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.authStateMsg)) {
                // Trimmed messages of five or more characters switch the label to 18 sp; shorter
                // ones keep whatever size the view already has.
                if (item.authStateMsg.trim().length() >= 5) {
                    authStatusText.setTextSize(18);
                }
            }
            authStatusText.setTextColor(itemView.getResources().getColor(OrderStatusUtils.getAuthStateTextColor(item)));
            authStatusText.setText(item.authStateMsg);

            numText.setText(item.id);
            // Integer division to units of ten thousand with 万 appended, truncating: a quota of
            // 158000 shows as 15万 and 9999 as 0万.
            quotaText.setText(String.format("%d%s", item.quota / 10000, "万"));
            nameText.setText(item.productName);
            dateText.setText(formatDate(item.createTime));
            // Priority order: the score-limit text if it is non-empty, else the numeric auth quota
            // in 万 when it is non-zero, else the fixed 未知额度 label.
            if (!TextUtils.isEmpty(item.socreLimitAmt)) {
                authQuotaText.setText(item.socreLimitAmt);
            } else if (item.authQuota != 0) {
                authQuotaText.setText(String.format("%d%s", item.authQuota / 10000, "万"));
            } else {
                authQuotaText.setText("未知额度");
            }

            RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_def)
                    .error(R.drawable.ic_def)
                    .dontAnimate();
            // The logo field is a file name appended to the host's /v1/files/ path. ic_def shows
            // while loading and on failure, and dontAnimate turns off the transition.
            Glide.with(itemView.getContext())
                    .load(HostConfig.HOST + "/v1/files/" + item.logo)
                    .apply(options)
                    .into(logoView);

            // Only state 6 with a childState other than 1 offers the credit check.
            if (item.state == 6 && item.childState != 1) {
                checkCreditButton.setVisibility(View.VISIBLE);
            } else {
                checkCreditButton.setVisibility(View.GONE);
            }

            // States 6 and 8 show message3 and states 2 to 5 show message9; the chosen message
            // must be non-null because trim is called on it directly.
            if (item.state == 6 || item.state == 8) {
                rateNoticeText.setText(item.message3.trim());
                rateNoticeText.setVisibility(View.VISIBLE);
            } else if (item.state == 2 || item.state == 3 || item.state == 4 || item.state == 5) {
                rateNoticeText.setText(item.message9.trim());
                rateNoticeText.setVisibility(View.VISIBLE);
            } else {
                rateNoticeText.setVisibility(View.GONE);
            }

            // Listeners are replaced on each bind so the lambdas capture the order now shown, not
            // the one this holder first displayed.
            itemView.setOnClickListener(view -> openDetailPage(item, view));
            checkCreditButton.setOnClickListener(view -> openCreditPage(item, view));
        }

        /**
         * Both actions pass the same order object to the launcher and differ only in the function
         * key.
         */
        private void openDetailPage(OrderQueryUseCase.OrderInfo orderInfo, View view) {
            launcher.openFunction("to_detail_page", orderInfo);
        }

        private void openCreditPage(OrderQueryUseCase.OrderInfo orderInfo, View view) {
            launcher.openFunction("credit_page", orderInfo);
        }

    }
}
