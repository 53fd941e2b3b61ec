/*
 * Shows one loan step, an icon with a title under the step-strip layout. The multitype adapter's
 * callbacks forward to createViewHolder and bindItem. bindItem passes the LoanStep to the holder's
 * setModel, which copies its title and drawable id onto views looked up once when the holder is
 * built.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.FinanceR;

import me.drakeet.multitype.ItemViewBinder;

public class LoanStepBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((LoanStepHolder) holder, (LoanStep) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected LoanStepHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout must contain an ImageView with id img and a TextView with id tv_step.
        View root = inflater.inflate(FinanceR.FinanceLayoutRes.item_loan_detail_step, parent, false);
        return new LoanStepHolder(root);
    }

    protected void bindItem(@NonNull LoanStepHolder holder, @NonNull LoanStep loanStepArrow) {
        holder.setModel(loanStepArrow);
    }

    class LoanStepHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        public LoanStepHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(FinanceR.FinanceIdRes.img);
            titleView = itemView.findViewById(FinanceR.FinanceIdRes.tv_step);
        }

        public void setModel(LoanStep model) {
            // A null model returns early and leaves the views as they were, so a recycled holder
            // would still show the previous step's title and icon.
            if (model == null) {
                return;
            }
            titleView.setText(model.getTitle());
            // getResId must return a valid drawable resource id, because setImageResource loads it
            // directly.
            iconView.setImageResource(model.getResId());
        }
    }
}
