/*
 * Renders a single-choice list of person records, each row with a radio button, name, verification
 * label and document-type text. The selection lives in selectedItem, which all holders share. A
 * tap on an unselected row clears every created holder, checks its own row and passes its item to
 * the FunctionHandler under "3"; a tap on the selected row clears it. select(index) records an
 * adapter position that is applied once the last row is bound, and each bind re-derives its check
 * state from selectedItem.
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
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.ArrayList;
import java.util.List;

public class PersonAuthBinder extends me.drakeet.multitype.ItemViewBinder<GetPersonInfoUseCase.ResultModel, PersonAuthBinder.ViewHolder> {

        private FunctionHandler listener;

        /**
         * All holders created, in creation order. selectedIndex indexes the adapter's items, not
         * this list.
         */
        private List<ViewHolder> holders;

        public PersonAuthBinder () {
            this.holders = new ArrayList<>();
        }

        public PersonAuthBinder(FunctionHandler listener) {
            this.listener = listener;
            this.holders = new ArrayList<>();
        }

        /**
         * -1 means no preselection; otherwise it holds an adapter position recorded by select().
         */
        private int selectedIndex = -1;

        /**
         * The item whose row is selected, or null. Bound rows take their selection from it.
         */
        private GetPersonInfoUseCase.ResultModel selectedItem;


        @NonNull
        @Override
        protected PersonAuthBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.item_company_auth, parent, false);
            ViewHolder holder = new ViewHolder(rootView);
            // Holders are registered here and never removed, so setAllChecked and the restore loop
            // also reach recycled holders, each judged by the item it last showed.
            holders.add(holder);
            return holder;
        }

        @Override
        protected void onBindViewHolder(@NonNull PersonAuthBinder.ViewHolder holder, @NonNull GetPersonInfoUseCase.ResultModel item) {
            holder.initData(item);

            // restore the preselected item once the last item is bound
            if (getAdapter().getItemCount() - 1 == getPosition(holder) && selectedIndex != -1) {
                // Runs only when the last position is bound. The item at selectedIndex becomes the
                // selection, and each created holder is marked by the item it shows.
                selectedItem = (GetPersonInfoUseCase.ResultModel) getAdapter().getItems().get(selectedIndex);
                // Example: with items A, B, C and select(1), binding position 2 sets selectedItem
                // to B. The holder showing B is checked with the #eeeeee background, and the
                // others are cleared to white.
                for (ViewHolder t : holders) {
                    t.setChecked(t.boundItem == selectedItem);
                }
            }
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

            View rootView;

            private RadioButton radioButton;

            private TextView nameText;

            private TextView authText;

            private TextView personText;

            private boolean selected;

            private GetPersonInfoUseCase.ResultModel boundItem;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                radioButton = (RadioButton) rootView.findViewById(R.id.check);
                nameText = (TextView) rootView.findViewById(R.id.name);
                authText = (TextView) rootView.findViewById(R.id.auth);
                personText =  (TextView) rootView.findViewById(R.id.person);

            }


            public void initData(final GetPersonInfoUseCase.ResultModel item) {
                if(item != null)  {
                    boundItem = item;
                    // Check state comes from the shared selectedItem, so a recycled holder drops
                    // any check it showed for its previous item.
                    setChecked(item == selectedItem);
                    if(!TextUtils.isEmpty(item.name)) {
                        nameText.setText(item.name);
                    }
                    // Only status "1" gets the verified label, in the primary color; any other
                    // non-empty status gets the unverified label in the text color. A null or
                    // empty status, like an empty name, leaves the view's text unchanged.
                    if (!TextUtils.isEmpty(item.status)) {
                        if (item.status.equals("1")) {
                            authText.setText("已认证");
                            authText.setTextColor(rootView.getResources().getColor(R.color.colorPrimary));
                        } else {
                            authText.setText("未认证");
                            authText.setTextColor(rootView.getResources().getColor(R.color.text_color));
                        }
                    }
                    personText.setText("证件类型:   身份证");
                    bindClickListeners(item);
                }
            }

            private void bindClickListeners(final GetPersonInfoUseCase.ResultModel item) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row click does not touch the button, so its state is still the one
                        // from before the tap: checked means this row was selected, and the tap
                        // deselects it without notifying the handler.
                        if(radioButton.isChecked()) {
                            setChecked(false);
                        }else {
                            setAllChecked(false);
                            setChecked(true);
                            if(listener != null) {
                                listener.openFunction("3", item);
                            }
                        }
                    }
                });

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A RadioButton click never unchecks it, so by the time this runs the
                        // button is checked either way. The selected flag still holds the state
                        // from before the tap and tells the two cases apart.
                        if(selected) {
                            setChecked(false);
                        }else {
                            setAllChecked(false);
                            setChecked(true);
                            if(listener != null) {
                                listener.openFunction("3", item);
                            }
                        }
                    }
                });
            }


            /**
             * Unchecking clears selectedItem only when this row holds it, so clearing an
             * unselected row never drops another row's selection.
             */
            private void setChecked(boolean checked) {
                selected = checked;
                if(checked) {
                    radioButton.setChecked(true);
                    rootView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    selectedItem = boundItem;
                }else {
                    radioButton.setChecked(false);
                    if(selectedItem == boundItem) {
                        selectedItem = null;
                    }
                    rootView.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                }
            }

            /**
             * Called before the tapped row is checked. Every holder is unchecked first, so exactly
             * one row ends up checked.
             */
            private void setAllChecked(boolean checked) {
                for(ViewHolder t: holders) {
                    t.setChecked(checked);
                }
            }

        }

        public void select(int index) {
            selectedIndex = index;
        }
}
