/*
 * Renders the loan header row. The only thing a bind sets up is the manage button, whose click
 * asks the optional FunctionHandler to open the certification-activity function. The HeaderItem's
 * resourceId is not read when binding, and the credit text views are looked up but keep the text
 * the layout gives them.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class LoanHeaderBinder extends me.drakeet.multitype.ItemViewBinder<LoanHeaderBinder.HeaderItem, LoanHeaderBinder.ViewHolder> {

    private FunctionHandler listener;

    /**
     * Without a handler, clicks on the manage button are ignored by the null check in fillData.
     */
    public LoanHeaderBinder () {
    }

    public LoanHeaderBinder(FunctionHandler listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_loan_hearder, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderItem item) {
        holder.fillData(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView creditsQua;

        private TextView creditsQuaText;

        private Button managerButton;

        public ViewHolder(View itemView) {
            super(itemView);
            creditsQua = (TextView) itemView.findViewById(R.id.credits_qua);
            creditsQuaText =  (TextView) itemView.findViewById(R.id.credits_qua_text);
            managerButton = (Button) itemView.findViewById(R.id.manager_credits);
        }

        public void fillData(HeaderItem item) {
            // Each bind replaces the button's click listener. It reads only the binder's listener
            // field, so every header row behaves the same whatever item it shows.
            managerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // The function id is passed with a null argument, so the handler gets no data
                    // about the header.
                    listener.openFunction("TO_CERTIFICATION_ACTIVITY", null);
                }
            });
        }

    }

    public static class HeaderItem {
        public int resourceId;
        public HeaderItem(int resourceId) {
            this.resourceId = resourceId;
        }
    }


}
