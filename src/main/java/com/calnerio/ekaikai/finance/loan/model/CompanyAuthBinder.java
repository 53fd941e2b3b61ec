package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows company entries as a single-choice list. Checking one row unchecks every holder this
 * binder created, and picking a new row reports it through the listener.
 */
public class CompanyAuthBinder extends me.drakeet.multitype.ItemViewBinder<GetCompanyInfoUseCase.ResultModel, CompanyAuthBinder.ViewHolder> {

    private FunctionHandler listener;

    /**
     * Every holder this binder has created, in creation order. setAllChecked walks this list;
     * selectedIndex indexes the adapter's items, not this list.
     */
    private List<ViewHolder> holders;

    public CompanyAuthBinder () {
        this.holders = new ArrayList<>();
    }

    public CompanyAuthBinder(FunctionHandler listener) {
        this.listener = listener;
        this.holders = new ArrayList<>();
    }

    /**
     * -1 means nothing is preselected; select() sets it.
     */
    private int selectedIndex = -1;

    /**
     * The item whose row is checked, or null. Bound rows take their check state from it.
     */
    private GetCompanyInfoUseCase.ResultModel selectedItem;


    @NonNull
    @Override
    protected CompanyAuthBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_company_auth, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        // Recorded so that a click on one row can clear the check on every other holder, including
        // holders currently off screen.
        holders.add(holder);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CompanyAuthBinder.ViewHolder holder, @NonNull GetCompanyInfoUseCase.ResultModel item) {
        holder.initData(item);

        getAdapter().getItemCount();
        // restore the preselected item when the first item is bound
        if (getPosition(holder) == 0 && selectedIndex != -1 && selectedIndex < getAdapter().getItemCount()) {
            // The item at selectedIndex becomes the selection, and each created holder is marked
            // by the item it shows, so exactly that row is checked.
            selectedItem = (GetCompanyInfoUseCase.ResultModel) getAdapter().getItems().get(selectedIndex);
            for (ViewHolder t : holders) {
                t.setChecked(t.boundItem == selectedItem);
            }
        }
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {

        private View rootView;

        private AppCompatCheckBox checkBox;

        private TextView nameText;

        private TextView authText;

        private GetCompanyInfoUseCase.ResultModel boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = (AppCompatCheckBox) rootView.findViewById(R.id.check);
            nameText = (TextView) rootView.findViewById(R.id.name);
            authText = (TextView) rootView.findViewById(R.id.auth);
        }

        /**
         * A null item leaves the row untouched. An empty company name keeps whatever text the
         * recycled view last showed. The auth label is always hidden for company rows.
         */
        public void initData(final GetCompanyInfoUseCase.ResultModel item) {
            if(item != null)  {
                boundItem = item;
                setChecked(item == selectedItem);
                if(!TextUtils.isEmpty(item.company_name)) {
                    nameText.setText(item.company_name);
                }
                authText.setVisibility(View.GONE);
                bindClickListeners(item);
            }
        }

        private void bindClickListeners(final GetCompanyInfoUseCase.ResultModel item) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on an already checked row only unchecks it and does not notify
                    // anyone. Only a new selection calls openFunction with "2" and the item.
                    if(checkBox.isChecked()) {
                        setChecked(false);
                    }else {
                        setAllChecked(false);
                        setChecked(true);
                        if(listener != null) {
                            listener.openFunction("2", item);
                        }
                    }
                }
            });

            // Same toggle rule as the row click, so tapping the box and tapping the row behave
            // alike. The box has already toggled when onClick runs, so the test is inverted.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!checkBox.isChecked()) {
                        setChecked(false);
                    }else {
                        setAllChecked(false);
                        setChecked(true);
                        if(listener != null) {
                            listener.openFunction("2", item);
                        }
                    }
                }
            });
        }


        private void setChecked(boolean checked) {
            if(checked) {
                checkBox.setChecked(true);
                selectedItem = boundItem;
            }else {
                checkBox.setChecked(false);
                if(selectedItem == boundItem) {
                    selectedItem = null;
                }
            }
        }

        /**
         * Applies to every created holder, not just the visible ones.
         */
        private void setAllChecked(boolean checked) {
            for(ViewHolder t: holders) {
                t.setChecked(checked);
            }
        }

    }

    /**
     * Only stores the index. It takes effect the next time position 0 is bound.
     */
    public void select(int index) {
        selectedIndex = index;
    }



}
