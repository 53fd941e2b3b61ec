/*
 * Renders one order row in the schedule query list from a QueryOrderListUseCase.OrderInfo. The
 * status message, its color and icon, and the credit status text come from OrderStatusHelper;
 * amounts are formatted by LoanProductHelper, and the update time is printed to the minute. The
 * FunctionHub passed to the constructor is shared by every row, and tapping a row opens the
 * "to_detail_page" function with that row's order as payload.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.display.LoanProductHelper;
import com.calnerio.ekaikai.finance.loan.display.OrderStatusHelper;
import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase;
import com.calnerio.ekaikai.launcher.FunctionHub;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class ScheduleQueryAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The cast requires this binder to be registered only for OrderInfo objects and to receive
        // the holder made by createItemViewHolder.
        bindItem((ScheduleQueryViewHolder) viewHolder, (QueryOrderListUseCase.OrderInfo) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createItemViewHolder(inflater, viewGroup);
    }

    @NonNull
    protected ScheduleQueryViewHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View itemView = inflater.inflate(R.layout.item_schedule_query, container, false);
        return new ScheduleQueryViewHolder(itemView);
    }
    private FunctionHub functionLauncher;

    /**
     * Every row's click handler calls this launcher directly.
     */
    public ScheduleQueryAdapter( FunctionHub functionLauncher) {
        this.functionLauncher = functionLauncher;
    }
    protected void bindItem(@NonNull ScheduleQueryViewHolder viewHolder, @NonNull QueryOrderListUseCase.OrderInfo item) {
        viewHolder.fillData(item);
    }
    /**
     * A non-static inner class, so each holder can reach the adapter's functionLauncher and
     * formatDate.
     */
    class ScheduleQueryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNum, tvName, tvQuota, tvDate, tvMsg;
        private ImageView imgState;

        private TextView tvAuthStatus;
        private TextView tvCompanyName;
        private TextView tvAuthQuota;

        public ScheduleQueryViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvQuota = (TextView) itemView.findViewById(R.id.tv_quota);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            imgState = (ImageView) itemView.findViewById(R.id.img_state);

            tvAuthStatus = (TextView)itemView.findViewById(R.id.tv_auth_status);
            tvCompanyName = (TextView)itemView.findViewById(R.id.tv_company_name);
            tvAuthQuota = (TextView)itemView.findViewById(R.id.tv_auth_quota);
        }

        public void fillData(final QueryOrderListUseCase.OrderInfo order) {
            tvMsg.setText(OrderStatusHelper.getMessageText(order));
            // getMessageTextColor supplies a color resource id, which is resolved here through the
            // row's Resources.
            tvMsg.setTextColor(itemView.getResources().getColor(OrderStatusHelper.getMessageTextColor(order)));
            imgState.setImageResource(OrderStatusHelper.getMessageIcon(order));
            tvAuthStatus.setText(OrderStatusHelper.getAuthStatusText(order));

            tvNum.setText(order.id);
            tvQuota.setText(LoanProductHelper.getFormatAmount(order.quota));
            tvName.setText(order.productName);
            tvDate.setText(formatDate(order.updateTime));

            tvCompanyName.setText(order.companyName);
            // 已授金额
            if(order.authQuota != 0){
                // Reached only for a nonzero authQuota; a zero shows the fixed placeholder text in
                // the else branch rather than a formatted 0.
                tvAuthQuota.setText(LoanProductHelper.getFormatAmount(order.authQuota));
            }else{
                tvAuthQuota.setText("未知额度");
            }

            // The listener is replaced on every bind and captures this call's order, so a recycled
            // row opens the order it currently shows, not one it displayed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionLauncher.openFunction("to_detail_page", order);
                }
            });


        }
    }

    private String formatDate(Date date) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls; it uses the default locale and time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null date, or one at epoch millisecond 0, counts as absent and prints as an empty
        // string.
        if (date ==null || date.getTime() == 0){
            return "";
        }
        return format.format(date);
    }
}
