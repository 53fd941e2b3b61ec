/*
 * Shows person records as selectable rows in a multitype RecyclerView list, and clears every row
 * before it selects one. Each holder the binder creates is kept in a shared list. The selected
 * record is kept in a field that every holder reads and writes, so a holder restores its checked
 * state at bind time by comparing its record with that field. Tapping a row or its radio button
 * either clears that row, or clears all rows, selects this one and sends the record to the
 * function hub under "3". A position passed to select is applied when the adapter's last row
 * binds.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.launcher.FunctionHub;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CompanyAuthBinder2 extends ItemViewBinder<GetPersonInfoUseCase.ResultModel, CompanyAuthBinder2.CompanyAuthHolder> {

    /**
     * Receives the chosen record. It is null when the binder is built with the no-argument
     * constructor, and the click handlers check for that.
     */
    private FunctionHub functionHandler;
    private int selectedPosition = -1;//点击选择的item，默认没选
    /**
     * Every holder this binder has created, in creation order. setAllSelected walks this list, and
     * selectedPosition is an index into it, so it counts created views rather than adapter
     * positions.
     */
    private List<CompanyAuthHolder> holders;
    /**
     * The record whose row is selected, or null. Bound rows take their selection from it.
     */
    private GetPersonInfoUseCase.ResultModel selectedItem;

    public CompanyAuthBinder2() {
        holders = new ArrayList<>();
    }

    public CompanyAuthBinder2(FunctionHub functionHandler) {
        this.functionHandler = functionHandler;
        holders = new ArrayList<>();
    }

    @NonNull
    @Override
    protected CompanyAuthHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCompanyAuthHolder(inflater, parent);
    }

    @NonNull
    protected CompanyAuthHolder createCompanyAuthHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(FinanceR.FinanceLayoutRes.item_company_auth, parent, false);
        CompanyAuthHolder holder = new CompanyAuthHolder(view);
        // Registered here so later clear-all passes reach this row too.
        holders.add(holder);
        return holder;
    }


    @Override
    protected void onBindViewHolder(@NonNull CompanyAuthHolder holder, @NonNull GetPersonInfoUseCase.ResultModel item) {
        bindCompanyAuthHolder(holder, item);
    }

    protected void bindCompanyAuthHolder(@NonNull CompanyAuthHolder holder, @NonNull GetPersonInfoUseCase.ResultModel item) {
        holder.initData(item);
        // Runs only while the adapter's final row binds and only after select has stored a
        // position. selectedPosition is never reset, so each later bind of the last row applies it
        // again; for example, select(0) marks the first holder created.
        if (getAdapter().getItemCount() - 1 == getPosition(holder) && selectedPosition != -1) {
            // Clearing comes first so the row selected next is the only checked one, and that
            // setSelected(true) records its item as selectedItem.
            holders.get(selectedPosition).setAllSelected(false);
            holders.get(selectedPosition).setSelected(true);
        }
    }

    /**
     * Only stores the index; nothing changes on screen until the last row binds again.
     */
    public void select(int pos) {
        selectedPosition = pos;
    }

    protected class CompanyAuthHolder extends RecyclerView.ViewHolder {

        private RadioButton checkBox;
        private TextView nameView;
        private TextView authView;
        private TextView personView;
        View rootView;
        private boolean rowSelected;
        private GetPersonInfoUseCase.ResultModel boundItem;

        public CompanyAuthHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = rootView.findViewById(FinanceR.FinanceIdRes.check);
            nameView = rootView.findViewById(FinanceR.FinanceIdRes.name);
            authView = rootView.findViewById(FinanceR.FinanceIdRes.auth);
            personView = rootView.findViewById(FinanceR.FinanceIdRes.person);
        }

        public void initData(GetPersonInfoUseCase.ResultModel data) {
            if (data != null) {
                boundItem = data;
                // Compares by identity, so a reused holder shows a check only if it now holds the
                // exact selected record object.
                setSelected(data == selectedItem);
                // An empty name or status leaves the view's existing text as it is.
                if (!TextUtils.isEmpty(data.name)) {
                    nameView.setText(data.name);
                }
                if (!TextUtils.isEmpty(data.status)) {
                    // Status "1" shows verified in the primary colour; any other non-empty value
                    // shows unverified in the normal text colour.
                    if (data.status.equals("1")) {
                        authView.setText("已认证");
                        authView.setTextColor(rootView.getResources().getColor(FinanceR.FinanceColorRes.colorPrimary));
                    } else {
                        authView.setText("未认证");
                        authView.setTextColor(rootView.getResources().getColor(FinanceR.FinanceColorRes.text_color));
                    }
                }
                personView.setText("证件类型:   身份证");
                setClickListeners(data);
            }
        }

        private void setClickListeners(GetPersonInfoUseCase.ResultModel data) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps read the radio button's visible state: a checked row is cleared,
                    // otherwise all rows are cleared, this one is selected and the record is
                    // passed on.
                    if (checkBox.isChecked()) {
                        setSelected(false);
                    } else {
                        setAllSelected(false);
                        setSelected(true);
                        if (functionHandler != null) {
                            functionHandler.openFunction("3", data);
                        }
                    }
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses rowSelected rather than isChecked because a RadioButton checks itself
                    // before its click listener runs, so isChecked would always read true here.
                    if (rowSelected) {
                        setSelected(false);
                    } else {
                        setAllSelected(false);
                        setSelected(true);
                        if (functionHandler != null) {
                            functionHandler.openFunction("3", data);
                        }
                    }
                }
            });

        }

        /**
         * Sets the radio state, the background and the shared selectedItem together. Clearing
         * nulls selectedItem only when it still points at this row's record, so during a clear-all
         * only the row that held the selection resets it.
         */
        private void setSelected(boolean isSelected) {
            rowSelected = isSelected;
            if (isSelected) {
                checkBox.setChecked(true);
                rootView.setBackgroundColor(Color.parseColor("#eeeeee"));
                selectedItem = boundItem;
            } else {
                checkBox.setChecked(false);
                if (selectedItem == boundItem) {
                    selectedItem = null;
                }
                rootView.setBackgroundColor(rootView.getResources().getColor(FinanceR.FinanceColorRes.white));
            }
        }

        /**
         * Applies the same state to every holder this binder has created.
         */
        private void setAllSelected(boolean isSeleted) {
            for (CompanyAuthHolder holder : holders) {
                holder.setSelected(isSeleted);
            }
        }
    }

}
