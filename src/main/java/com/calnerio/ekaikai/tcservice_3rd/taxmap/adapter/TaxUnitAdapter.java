/*
 * Binds TaxUnit items to rows of a MultiType RecyclerView list. The two framework callbacks only
 * delegate to the protected hooks inflateViewHolder and bindTaxUnit, so a subclass can change the
 * row layout or the binding without touching the callbacks. Each holder looks up its four
 * TextViews once, when it is built, and fillData copies the unit's text fields into them.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import me.drakeet.multitype.ItemViewBinder;

public class TaxUnitAdapter extends ItemViewBinder<TaxUnit, TaxUnitAdapter.TaxUnitViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull TaxUnitViewHolder holder, @NonNull TaxUnit unit) {
        bindTaxUnit(holder, unit);
    }

    @NonNull
    @Override
    protected TaxUnitViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected TaxUnitViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved.
        View convertView = inflater.inflate(R.layout.item_tax_unit, parent, false);
        return new TaxUnitViewHolder(convertView);
    }

    protected void bindTaxUnit(@NonNull TaxUnitViewHolder holder, @NonNull TaxUnit unit) {
        holder.fillData(unit);
    }

    class TaxUnitViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
        private TextView workTimeText;

        public TaxUnitViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            phoneText = itemView.findViewById(R.id.tv_phone_num);
            addressText = itemView.findViewById(R.id.tv_addr);
            workTimeText = itemView.findViewById(R.id.tv_work_time);
        }

        /**
         * Every double quote is removed, so a name stored as "\"Hall\"" shows as Hall. A null
         * field skips its setText call, so that TextView keeps whatever text it last held.
         */
        public void fillData(TaxUnit unit) {
            if (unit.swjgmc != null) {
                nameText.setText(unit.swjgmc.replace("\"", ""));
            }
            if (unit.swjgdz != null) {
                addressText.setText(unit.swjgdz.replace("\"", ""));
            }
            if (unit.swjglxdh != null) {
                phoneText.setText(unit.swjglxdh.replace("\"", ""));
            }
            if (unit.bssj != null) {
                workTimeText.setText(unit.bssj.replace("\"", ""));
            }
        }
    }
}
