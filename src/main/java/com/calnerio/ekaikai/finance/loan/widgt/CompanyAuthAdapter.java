/*
 * Lists companies for a single-choice picker. setDataSource fills the backing list, and getView
 * binds each row's name and checks the box only for selectedPosition. A tap on a box moves the
 * selection, redraws the list and passes the tapped model to the FunctionHandler under id "2".
 * setSelect lets the owner preset the checked row without a redraw.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

public class CompanyAuthAdapter extends BaseAdapter {
    private FunctionHandler callback;
    private List<?> items = new ArrayList<>();
    /**
     * Index of the checked row. It starts at 0, so the first row shows checked until setSelect or
     * a tap changes it.
     */
    private int selectedPosition;

    public CompanyAuthAdapter(FunctionHandler callback) {
        this();
        this.callback = callback;
    }

    public CompanyAuthAdapter() {
        super();
    }

    /**
     * Replaces the contents only for a non-null, non-empty list; null or empty input keeps the
     * previous rows. It does not call notifyDataSetChanged, so the view shows new rows only after
     * a refresh.
     */
    public void setDataSource(List datas) {

        if (null != datas && !datas.isEmpty()) {
            items.clear();
            items.addAll(datas);
        } else {
            return;
        }
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are inflated once and their views cached in a ViewHolder stored as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_company_auth, null);

            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set value to item
        final GetCompanyInfoUseCase.ResultModel item = (GetCompanyInfoUseCase.ResultModel) items.get(position);

        // Items must be GetCompanyInfoUseCase.ResultModel instances, because the cast just before
        // this fails for any other type; the row shows its company_name.
        holder.nameView.setText(item.company_name);

        // Both branches set the box, because a recycled row may still carry the check from the row
        // it showed before.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The listener is reset on each bind so it captures this row's position and model, not
        // those of the row the view last showed.
        holder.checkBox.setOnClickListener(v -> onItemChecked(position, item, v));

        return convertView;
    }

    private void onItemChecked(int position, GetCompanyInfoUseCase.ResultModel model, View v) {
        // Moving selectedPosition and then notifying makes every visible row rebind, which
        // unchecks the previous row. The callback runs afterwards, with id "2" and the tapped
        // model.
        selectedPosition = position;
        notifyDataSetChanged();

        if (callback != null) {
            callback.openFunction("2", model);
        }
    }

    /**
     * Sets the checked row without notifying, so visible rows update only on the next redraw.
     */
    public void setSelect(int pos) {
        selectedPosition = pos;
    }


    public class ViewHolder {

        private CheckBox checkBox;
        private TextView nameView;

        public ViewHolder() {
            super();
        }

        public ViewHolder(CheckBox radio, TextView title) {
            super();
            this.checkBox = radio;
            this.nameView = title;
        }

        public CheckBox getRadio() {
            return checkBox;
        }

        public void setRadio(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getTitle() {
            return nameView;
        }

        public void setTitle(TextView title) {
            this.nameView = title;
        }

    }

}
