/*
 * Binds each InvoicePurchaseInfo of the given list to one row, writing its invoice code, the first
 * and last number of the range and the count with Chinese labels. The adapter stores the list it
 * is given and reads it on every bind and count. A tap on a row hands that invoice and its bound
 * position to the listener, if one is set.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;

import java.util.List;

/**
 * The rolls of invoices offered for purchase: code, number range and count; a tap picks one.
 */
public class InvoiceSelectAdapter extends RecyclerView.Adapter<InvoiceSelectAdapter.Holder> {
    private final LayoutInflater inflater;
    private final List<InvoicePurchaseInfo> invoices;
    /**
     * May stay null, and taps are then ignored. It is read at click time, so setting it after rows
     * are bound still takes effect.
     */
    private ItemClickedListener listener;

    public InvoiceSelectAdapter(Context context, List<InvoicePurchaseInfo> invoices) {
        this.inflater = LayoutInflater.from(context);
        this.invoices = invoices;
    }

    public void setItemClickedListener(ItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.tcbox_item_invoice_select, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final InvoicePurchaseInfo invoice = invoices.get(position);
        holder.code.setText("发票代码：" + invoice.fpdm);
        holder.range.setText("号码：" + invoice.fphm_q + " - " + invoice.fphm_z);
        holder.count.setText("份数：" + invoice.fs);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound.
                    listener.onItemClicked(invoice, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    public interface ItemClickedListener {
        void onItemClicked(InvoicePurchaseInfo invoice, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView range;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.code);
            // The number range goes into the startnumber view and the count into surplus.
            range = (TextView) itemView.findViewById(R.id.startnumber);
            count = (TextView) itemView.findViewById(R.id.surplus);
        }
    }
}
