/*
 * Binds a list of InvoiceInfo records to rows of a RecyclerView, one row per record, and forwards
 * row taps to an optional listener. setData swaps the backing list, onBindViewHolder copies a
 * record's fields into the row's views and decides whether the refund area is shown, and each
 * holder keeps the record it last bound so a tap can report it.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.InvoiceViewHolder>{

    public interface OnItemClickListener{
        /**
         * A do-nothing listener that can be passed to setItemClickedListener when no reaction is
         * wanted.
         */
        OnItemClickListener NO_IMPL = new OnItemClickListener() {
            @Override
            public void onItemClicked(InvoiceInfo invoice) {

            }

            @Override
            public void onItemInvoiceBack(InvoiceInfo invoice, int position) {

            }
        };
        void onItemClicked(InvoiceInfo invoice);
        void onItemInvoiceBack(InvoiceInfo invoice, int position);
    }

    private Context context;
    private List<InvoiceInfo> invoices;
    private OnItemClickListener itemListener;

    public InvoiceListAdapter(Context context){
        this.context = context;
        invoices = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and turns null into an empty list; the caller must
     * notify the adapter to redraw afterwards.
     */
    public void setData(List<InvoiceInfo> invoices){
        if(invoices != null) {
            this.invoices = invoices;
        }else{
            this.invoices = new ArrayList<>();
        }
    }

    public void setItemClickedListener(OnItemClickListener listener){
        this.itemListener = listener;
    }

    @Override
    public InvoiceListAdapter.InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceViewHolder(LayoutInflater.from(context).inflate(
                com.bralevex.tcbox.flashdrawer.res.R.layout.item_buy_invoice_recy, parent, false));
    }

    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {

        // An index past the list end clears holder.invoice, so a tap on that row reports null.
        if(position >= invoices.size()){

            holder.invoice = null;
            return;

        }

        InvoiceInfo invoice = invoices.get(position);
        // Fields go to views exactly as written here; the two int fields are shown as decimal
        // text.
        holder.purchaserView.setText(invoice.fpdm);
        holder.codeView.setText(invoice.qshm);
        holder.startNumberView.setText(invoice.zzhm);
        holder.typeView.setText(String.valueOf(invoice.fpfs));
        holder.dateView.setText(String.valueOf(invoice.syfs));
        holder.surplusView.setText(invoice.lgrq);
        holder.getPersonView.setText(invoice.lgry);
        holder.invoice = invoice;
        // The refund area shows only when syfs is not zero, e.g. syfs 3 shows it and syfs 0 hides
        // it.
        if(invoice.syfs == 0) {
            holder.refundContainer.setVisibility(View.GONE);
        }else{
            holder.refundContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /**
     * Holds one row's views and the record bound to it; it is also the click handler for that row.
     */
    class InvoiceViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{

        TextView purchaserView;
        TextView startNumberView;
        TextView codeView;
        TextView typeView;
        TextView dateView;
        TextView surplusView;
        TextView getPersonView;
        Button invoiceBackButton;
        View refundContainer;
        /**
         * Record from the latest bind, or null when the bind position was past the list end.
         */
        InvoiceInfo invoice;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            purchaserView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.purchaser);
            startNumberView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.startnumber);
            codeView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.code);
            typeView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.type);
            dateView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.date);
            surplusView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.surplus);
            getPersonView = (TextView)itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.getperson);
            invoiceBackButton = (Button)itemView.findViewById(R.id.invoice_back);
            // Only the back button is registered, so onClick runs just for taps on that button.
            invoiceBackButton.setOnClickListener(this);
            refundContainer = itemView.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.refundBtnContainer);

        }

        @Override
        public void onClick(View v) {
            if(itemListener != null){
                itemListener.onItemClicked(invoice);
            }
            if(itemListener != null && v.getId() == com.bralevex.tcbox.flashdrawer.res.R.id.invoice_back){
                itemListener.onItemInvoiceBack(invoice, getPosition());
            }
        }


    }
}
