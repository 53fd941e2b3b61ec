/*
 * Renders a static row from the step-arrow layout for each PlaceholderModel in the list. The item
 * carries no data, so binding leaves the view as it was inflated.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.finance.R;

public class LoanStepItemArrowBinder extends me.drakeet.multitype.ItemViewBinder<PlaceholderModel, LoanStepItemArrowBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_loan_step_arrow,parent,false);
        return new ViewHolder(rootView);
    }

    /**
     * Nothing varies per item, so a recycled holder needs no reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PlaceholderModel item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
