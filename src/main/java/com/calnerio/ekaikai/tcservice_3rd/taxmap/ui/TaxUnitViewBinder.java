/*
 * Binds TaxUnit items into rows of a multitype RecyclerView list. onCreateViewHolder inflates the
 * row layout and onBindViewHolder hands each item to its holder. The holder fills four text views
 * and installs a click listener that forwards the clicked unit to the FunctionHandler given at
 * construction, under the key "taxMapUnit".
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import me.drakeet.multitype.ItemViewBinder;

public class TaxUnitViewBinder extends ItemViewBinder<TaxUnit, TaxUnitViewBinder.TaxUnitViewHolder> {
    /**
     * May be null. Clicks are then ignored, because the check happens at click time, not at
     * construction.
     */
    private FunctionHandler launcher;

    public TaxUnitViewBinder(FunctionHandler launcher) {
        this.launcher = launcher;
    }

    @NonNull
    @Override
    protected TaxUnitViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_tax_unit, parent, false);
        return new TaxUnitViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TaxUnitViewHolder holder, @NonNull TaxUnit item) {
        holder.fillData(item);
    }

    /**
     * A non-static inner class, so onItemClick can read the binder's launcher.
     */
    class TaxUnitViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameView;
        private TextView addressView;
        private TextView phoneView;
        private TextView workTimeView;

        public TaxUnitViewHolder(View itemView) {
            super(itemView);
            this.companyNameView = itemView.findViewById(R.id.company_name);
            this.phoneView = itemView.findViewById(R.id.tv_phone_num);
            this.addressView = itemView.findViewById(R.id.company_address);
            this.workTimeView = itemView.findViewById(R.id.tv_work_time);
        }

        /**
         * For each field, double-quote characters are stripped, so "\"9:00-17:00\"" shows as
         * 9:00-17:00. A null or empty value is set explicitly to "" so a recycled row never keeps
         * the previous item's text.
         */
        public void fillData(TaxUnit taxUnit) {
            if (!TextUtils.isEmpty(taxUnit.swjgmc))
                this.companyNameView.setText(taxUnit.swjgmc.replace("\"", ""));
            else
                this.companyNameView.setText("");
            if (!TextUtils.isEmpty(taxUnit.swjgdz))
                this.addressView.setText(taxUnit.swjgdz.replace("\"", ""));
            else
                this.addressView.setText("");

            if (!TextUtils.isEmpty(taxUnit.swjglxdh))
                this.phoneView.setText(taxUnit.swjglxdh.replace("\"", ""));
            else
                this.phoneView.setText("");
            if (!TextUtils.isEmpty(taxUnit.bssj))
                this.workTimeView.setText(taxUnit.bssj.replace("\"", ""));
            else
                this.workTimeView.setText("");

            // The listener is replaced on every bind, so it always captures the item currently
            // shown, not one from an earlier use of this recycled holder.
            this.itemView.setOnClickListener((v) -> {
                onItemClick(taxUnit, v);
            });
        }

        private void onItemClick(TaxUnit taxUnit, View v) {
            if (launcher != null) {
                launcher.openFunction("taxMapUnit", taxUnit);

            }
        }
    }
}
