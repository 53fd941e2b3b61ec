/*
 * Shows each EnterPriseInfo.CompanyInfo as one row of a MultiType RecyclerView list and turns a
 * tap on that row into a navigation request. The multitype library calls onCreateViewHolder and
 * onBindViewHolder, which hand off to the overridable createViewHolder and bindViewHolder. The
 * holder fills its text views and sets a click listener that sends the tapped item, under the name
 * TO_DETAIL_PAGE, to the FunctionHandler given at construction.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

import me.drakeet.multitype.ItemViewBinder;

public class CompanyInfoViewBinder extends ItemViewBinder<EnterPriseInfo.CompanyInfo,CompanyInfoViewBinder.CompanyViewHolder> {

    /**
     * Receives the TO_DETAIL_PAGE call from every row this binder creates; EnterPriseQueryFragment
     * passes its EnterPriseInfoViewModel here.
     */
    private FunctionHandler navigator;


    @Override
    protected void onBindViewHolder(@NonNull CompanyViewHolder holder, @NonNull EnterPriseInfo.CompanyInfo item) {
        bindViewHolder(holder,item);
    }

    @Override
    @NonNull
    protected CompanyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup dateTypeItemView) {
        return createViewHolder(inflater,dateTypeItemView);
    }

    @NonNull
    protected CompanyViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // Passing false leaves it to the RecyclerView to attach the row; the parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_enterprise, parent, false);
        return new CompanyViewHolder(view);
    }

    public CompanyInfoViewBinder(FunctionHandler navigator) {
        this.navigator = navigator;
    }

    protected void bindViewHolder(@NonNull CompanyViewHolder holder,
                                  @NonNull EnterPriseInfo.CompanyInfo item) {
        holder.fillData(item);
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView taxNoView;
        private TextView addressView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            taxNoView = (TextView) itemView.findViewById(R.id.tv_tax_no);
            addressView = (TextView) itemView.findViewById(R.id.tv_addr);
            // The address row is hidden once, when the holder is created, so the address text set
            // in fillData is kept but never shown.
            addressView.setVisibility(View.GONE);
        }

        public void fillData(EnterPriseInfo.CompanyInfo item) {
            nameView.setText(item.ENTNAME);
            taxNoView.setText("税号：" + item.CREDITCODE);
            addressView.setText("地址：" + item.unitAddress);
            // The listener is replaced on every bind, so a recycled row opens the item most
            // recently bound to it.
            itemView.setOnClickListener(view -> navigator.openFunction(EnterPriseInfoViewModel.TO_DETAIL_PAGE, item));
        }
    }
}
