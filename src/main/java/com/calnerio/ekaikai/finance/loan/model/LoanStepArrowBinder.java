/*
 * Shows the arrow that sits between two loan steps in the horizontal step strip. The view is a
 * static layout, so creating the holder is all the work there is, and binding an item changes
 * nothing.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.finance.FinanceR;

import me.drakeet.multitype.ItemViewBinder;

public class LoanStepArrowBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((LoanStepArrowHolder) holder, (LoanStepArrow) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected LoanStepArrowHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The arrow's appearance lives entirely in this layout, since no view inside it is looked
        // up or changed in code.
        View root = inflater.inflate(FinanceR.FinanceLayoutRes.item_loan_step_arrow, parent, false);
        return new LoanStepArrowHolder(root);
    }

    /**
     * LoanStepArrow carries no data, so there is nothing to copy onto the view.
     */
    protected void bindItem(@NonNull LoanStepArrowHolder holder, @NonNull LoanStepArrow loanStepArrow) {
    }

    /**
     * A plain holder with no fields, needed only because RecyclerView requires a ViewHolder for
     * every row.
     */
    public class LoanStepArrowHolder extends RecyclerView.ViewHolder {

        public LoanStepArrowHolder(View itemView) {
            super(itemView);
        }
    }
}
