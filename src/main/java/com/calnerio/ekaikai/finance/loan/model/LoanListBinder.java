/*
 * Renders a section row that has a title from its SectionHeader and a horizontal strip of loan
 * steps. Each holder builds its own fixed list of four steps with an arrow item between each pair.
 * A MultiTypeAdapter hands those items to LoanStepBinder and LoanStepArrowBinder. Binding a row
 * only changes the title, so every section shows the same steps.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.FinanceR;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoanListBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for SectionHeader items.
        bindItem((LoanListHolder) holder, (SectionHeader) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected LoanListBinder.LoanListHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout must hold a RecyclerView with id list and a TextView with id tv_title, which
        // the holder looks up once.
        View root = inflater.inflate(FinanceR.FinanceLayoutRes.item_list, parent, false);
        return new LoanListHolder(root);
    }

    protected void bindItem(@NonNull LoanListBinder.LoanListHolder holder, @NonNull SectionHeader sectionHeader) {
        holder.fillData(sectionHeader);
    }

    class LoanListHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView titleView;
        /**
         * Backs the adapter; the same list object is passed to MultiTypeAdapter, so it must stay
         * the instance that is filled and never be swapped out.
         */
        private Items items;
        private MultiTypeAdapter adapter;

        public LoanListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(FinanceR.FinanceIdRes.list);
            titleView = itemView.findViewById(FinanceR.FinanceIdRes.tv_title);

            items = new Items();
            adapter = new MultiTypeAdapter(items);

            // The items alternate step, arrow, step and so on, giving seven entries: four steps at
            // the even positions and three arrows at the odd ones.
            items.add(new LoanStep("申请贷款", FinanceR.FinanceDrawableRes.ic_loan_step_apply));
            items.add(new LoanStepArrow());
            items.add(new LoanStep("电话初审", FinanceR.FinanceDrawableRes.ic_loan_step_trial));
            items.add(new LoanStepArrow());
            items.add(new LoanStep("门店办理", FinanceR.FinanceDrawableRes.ic_loan_step_handing));
            items.add(new LoanStepArrow());
            items.add(new LoanStep("审批放款", FinanceR.FinanceDrawableRes.ic_loan_step_loan));

            // Each item class is registered with its binder before the adapter is attached, so the
            // adapter can find a binder for every item class it holds.
            adapter.register(LoanStep.class, new LoanStepBinder());
            adapter.register(LoanStepArrow.class, new LoanStepArrowBinder());
            // The manager overrides onMeasure only to log the raw measure specs and the sizes
            // decoded from them; it then measures exactly as the base class does.
            LinearLayoutManager  manager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    Log.d("GXM", "widthSpec : " + widthSpec);
                    Log.d("GXM", "heightSpec : " + heightSpec);

                    Log.d("GXM", "Measure width : " + View.MeasureSpec.getSize(widthSpec));
                    Log.d("GXM", "Measure height : " + View.MeasureSpec.getSize(heightSpec));
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            };
            // A horizontal orientation places the seven step and arrow items side by side in one
            // scrolling line.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }

        public void fillData(SectionHeader sectionHeader) {
            titleView.setText(sectionHeader.getTitle());
            // Only the title depends on the bound item; notifying the adapter redraws the fixed
            // step items from the shared list.
            adapter.notifyDataSetChanged();
        }
    }
}
