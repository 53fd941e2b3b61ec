/*
 * Renders one row of a repayment schedule list. The binder inflates item_repayment_detail and
 * passes each RepaymentItem to its ViewHolder. The holder shows a one-based period label and a
 * formatted per-period amount. That amount is computed at bind time from the item's principal, its
 * monthly rate in percent and its term, with the formula picked by the item's pattern.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.util.LoanDisplayUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The two framework callbacks only forward to the protected createViewHolder and bindItem, so a
 * subclass can change inflation or binding by overriding those.
 */
public class RepaymentBinder extends ItemViewBinder<RepaymentBinder.RepaymentItem, RepaymentBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RepaymentItem item) {
        bindItem(holder, item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        final View root = inflater.inflate(R.layout.item_repayment_detail, parent, false);
        return new ViewHolder(root);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull RepaymentItem item) {
        holder.fillData(item);
    }

    public static class RepaymentItem {

        /**
         * Leaves pattern at its default 0, so items built with this constructor take the
         * computed-amount branch.
         */
        public RepaymentItem(int index, double repaymentCount, double mothlyRate, int repaymentTerm) {
            this.index = index;
            this.repaymentCount = repaymentCount;
            this.mothlyRate = mothlyRate;
            this.repaymentTerm = repaymentTerm;
        }

        public RepaymentItem() {
        }

        public RepaymentItem(int index, double repaymentCount, double mothlyRate, int repaymentTerm, int pattern) {
            this.index = index;
            this.repaymentCount = repaymentCount;
            this.mothlyRate = mothlyRate;
            this.repaymentTerm = repaymentTerm;
            this.pattern = pattern;
        }

        public int index;
        public double repaymentCount;
        public double mothlyRate;
        public int repaymentTerm;
        public int pattern;
    }

    /**
     * Declared non-static, so every holder keeps a reference to the binder that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView indexText;
        private TextView repaymentText;

        public ViewHolder(View itemView) {
            super(itemView);

            indexText = itemView.findViewById(R.id.tv_index);
            repaymentText = itemView.findViewById(R.id.tv_repayment_count);
        }

        public void fillData(RepaymentItem item) {
            // The stored index is zero-based: index 2 is shown as 第3期.
            indexText.setText("第" + (item.index + 1) + "期");
            repaymentText.setText(LoanDisplayUtils.getFormatAmount(calculateAmount(item)));
        }

        // only pattern 0 has an amount; every other pattern yields 0
        private double calculateAmount(RepaymentItem item) {
            switch (item.pattern) {
                case 0: {
                    // Monthly interest on the full principal plus an equal share of principal:
                    // principal 12000, rate 0.5 and term 12 give 12000 × 0.005 + 12000 / 12 = 60 +
                    // 1000 = 1060.
                    return item.repaymentCount * (item.mothlyRate * 1.0 / 100) + item.repaymentCount / (item.repaymentTerm * 1.0f);
                }
                case 1: {
                    return 0;
                }
                default:
                    return 0;
            }
        }
    }
}
