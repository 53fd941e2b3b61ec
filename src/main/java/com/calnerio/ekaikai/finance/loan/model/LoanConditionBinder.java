/*
 * Renders the loan-condition row. Each ConditionItem decides whether the company and person
 * sections are shown, and the condition button asks the FunctionHandler given at construction to
 * open the certification function. All rows share that one handler, and the click calls it
 * directly, so a non-null handler must be passed in.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class LoanConditionBinder extends me.drakeet.multitype.ItemViewBinder<LoanConditionBinder.ConditionItem, LoanConditionBinder.ViewHolder> {

    private FunctionHandler listener;

    public LoanConditionBinder (FunctionHandler listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_loan_condition, parent, false);
        return  new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ConditionItem item) {
        holder.fillData(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout  conditionLayout;
        LinearLayout  companyLayout;
        LinearLayout  personLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            companyLayout = (LinearLayout) itemView.findViewById(R.id.ll_company);
            personLayout = (LinearLayout) itemView.findViewById(R.id.ll_person);
            conditionLayout = (LinearLayout) itemView.findViewById(R.id.btn_condition);
        }

        public void fillData(ConditionItem item) {
            // condition must not be null, since isEmpty is called on it directly. An empty string
            // removes the company section (GONE, freeing its space) but only hides the person
            // section (INVISIBLE, keeping its space).
            if(item.condition.isEmpty() ) {
                companyLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.INVISIBLE);
            } else {
                companyLayout.setVisibility(View.VISIBLE);
                personLayout.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every bind and replaces the previous one. The click
            // passes null as the function argument.
            conditionLayout.setOnClickListener(e -> openCertification(e));
        }

        private void openCertification(View view) {
            listener.openFunction("to_certification", null);

        }
    }

    public static class ConditionItem {
        String condition;

        public ConditionItem(String condition) {
            this.condition = condition;
        }

    }
}
