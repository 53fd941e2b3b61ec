/*
 * Renders one repayment installment row in a MultiType list. onCreateViewHolder inflates the row
 * layout, and onBindViewHolder casts the item to RepaymentItem so that fillData can write the
 * installment label and a computed amount. The amount is repaymentCount times mothlyRate percent
 * plus repaymentCount split evenly over repaymentTerm. Rows whose pattern is not 0 show 0.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.display.LoanProductHelper;

import me.drakeet.multitype.ItemViewBinder;

public class RepaymentDetailAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The cast requires this binder to be registered only for RepaymentItem objects and to
        // receive the holder made by createItemViewHolder.
        bindItem((RepaymentViewHolder) viewHolder, (RepaymentItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createItemViewHolder(inflater, viewGroup);
    }

    @NonNull
    protected RepaymentViewHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View itemView = inflater.inflate(R.layout.item_repayment_detail, container, false);
        return new RepaymentViewHolder(itemView);
    }

    protected void bindItem(@NonNull RepaymentViewHolder viewHolder, @NonNull RepaymentItem item) {
        viewHolder.fillData(item);
    }

    public static class RepaymentItem {
        public int index;
        public double repaymentCount;
        /**
         * Read as a percentage per period: 0.5 adds 0.5% of repaymentCount to each installment.
         */
        public double mothlyRate;
        //分期期数
        public int repaymentTerm;
        //还款方式
        public int pattern;

        /**
         * Leaves pattern at 0, so rows built this way take the computed-amount branch unless
         * pattern is set afterwards.
         */
        public RepaymentItem(int index, double repaymentCount, double mothlyRate, int repaymentTerm) {
            this.index = index;
            this.repaymentCount = repaymentCount;
            this.mothlyRate = mothlyRate;
            this.repaymentTerm = repaymentTerm;
        }

        public RepaymentItem(int index, double repaymentCount, double hard, int repaymentTerm, int pattern) {
            this.index = index;
            this.repaymentCount = repaymentCount;
            this.mothlyRate = hard;
            this.repaymentTerm = repaymentTerm;
            this.pattern = pattern;
        }

        public RepaymentItem() {

        }
    }

    public class RepaymentViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRepaymentCount;
        private TextView tvIndex;

        public RepaymentViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvRepaymentCount = (TextView) itemView.findViewById(R.id.tv_repayment_count);
        }

        public void fillData(RepaymentItem item) {
            // index is zero-based; index 0 is labelled as installment 1.
            tvIndex.setText("第"+(item.index+1)+"期");
            double monthRepayment = calculateRepayment(item);
            tvRepaymentCount.setText(LoanProductHelper.getFormatAmount(monthRepayment));
        }

        private double calculateRepayment(RepaymentItem item) {
            // Example for pattern 0: repaymentCount 12000, mothlyRate 0.5 and repaymentTerm 12
            // give 12000*0.005 + 12000/12 = 60 + 1000 = 1060. The interest part is taken on the
            // full repaymentCount every period. With repaymentTerm 0, the floating-point division
            // yields Infinity instead of throwing.
            if (item.pattern != 0 )return 0;
            return item.repaymentCount*(item.mothlyRate*1.0/100)+item.repaymentCount/(item.repaymentTerm*1.0f);
        }
    }
}
