/*
 * Renders one LoanProduct as a block with a fixed heading above a vertical list of text lines. The
 * multitype adapter reaches bindItem through onBindViewHolder, and the holder's fillData asks
 * buildRequirements for the strings. It then wraps them in a RequirementAdapter that shows one
 * TextView per string. Each bind creates a new inner adapter and layout manager, so a recycled
 * holder keeps no rows from an earlier product.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.FinanceR;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class LoanRequireBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the outer adapter routes only LoanProduct items to this binder.
        bindItem((LoanRequireHolder) holder, (LoanProduct) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected LoanRequireBinder.LoanRequireHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout must contain a TextView with id title and a RecyclerView with id list.
        View root = inflater.inflate(FinanceR.FinanceLayoutRes.item_loan_require, parent, false);
        return new LoanRequireHolder(root);
    }

    protected void bindItem(@NonNull LoanRequireBinder.LoanRequireHolder holder, @NonNull LoanProduct loanProduct) {
        holder.fillData(loanProduct);
    }

    public class LoanRequireHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private RecyclerView listView;

        public LoanRequireHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(FinanceR.FinanceIdRes.title);
            listView = itemView.findViewById(FinanceR.FinanceIdRes.list);
        }

        public void fillData(LoanProduct product) {
            // The heading text is a fixed literal, whatever the product.
            titleView.setText("申请要求");
            RequirementAdapter adapter = new RequirementAdapter(buildRequirements(product));
            listView.setAdapter(adapter);
            // The layout manager is set right after the adapter on every bind, so the list is laid
            // out vertically with one string per line.
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        }

        private List<String> buildRequirements(LoanProduct product) {
            return new ArrayList<>();
        }
    }

    /**
     * A simple adapter over a list of strings; its item count and the text in each row come
     * straight from that list, so the list must not be null.
     */
    public class RequirementAdapter extends RecyclerView.Adapter<RequirementAdapter.RequirementTextHolder> {

        private List<String> items;

        public RequirementAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RequirementTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row layout must contain a TextView with id text.
            View view = LayoutInflater.from(parent.getContext()).inflate(FinanceR.FinanceLayoutRes.item_loan_text, parent, false);
            return new RequirementTextHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RequirementTextHolder holder, int position) {
            // The position indexes directly into items, so the list must not shrink without the
            // adapter being notified.
            String text = items.get(position);
            holder.textView.setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RequirementTextHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public RequirementTextHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(FinanceR.FinanceIdRes.text);
            }
        }
    }

}
