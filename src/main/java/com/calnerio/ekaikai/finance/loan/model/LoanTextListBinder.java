/*
 * Renders a LoanProduct as a titled row with a nested list. Each bind sets a fixed title, builds a
 * list of strings from the product, and gives it to a new InnerAdapter on the row's inner
 * RecyclerView. That adapter inflates one text row per string.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

import java.util.ArrayList;
import java.util.List;

public class LoanTextListBinder extends me.drakeet.multitype.ItemViewBinder<LoanProduct, LoanTextListBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_loan_require, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoanProduct item) {
        holder.fillData(item);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        private RecyclerView listView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            listView = (RecyclerView) itemView.findViewById(R.id.list);
        }

        public void fillData(LoanProduct product) {
            titleText.setText("申请要求");
            // A new adapter and layout manager are created on every bind, so a recycled row never
            // keeps the previous product's list and no two rows share inner-list state.
            InnerAdapter adapter = new InnerAdapter(buildRequirements(product));
            listView.setAdapter(adapter);
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        }

        private List<String> buildRequirements(LoanProduct product) {
            return new ArrayList<>();
         }



    }


    public class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.TextItemHolder> {

        private List<String> items;

        /**
         * The list is kept by reference, not copied; later changes to it show only after the
         * adapter is notified.
         */
        public InnerAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public TextItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loan_text, parent, false);
            return new TextItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TextItemHolder holder, int position) {
            // position runs from 0 to getItemCount()-1, which are the list's indices, so get stays
            // in range as long as the list is not shortened without notifying the adapter.
            String str = items.get(position);
            holder.textView.setText(str);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TextItemHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public TextItemHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
            }
        }

    }
}
