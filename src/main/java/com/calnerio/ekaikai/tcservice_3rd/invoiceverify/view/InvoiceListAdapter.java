/*
 * Binds InvoiceData records into rows of a MultiType RecyclerView list. onCreateViewHolder
 * inflates item_verify_invoice into an InvoiceViewHolder, and onBindViewHolder casts the item and
 * holder and calls fillData. Each row shows buyer, seller, invoice number, billing date, a
 * ￥-prefixed total, a coloured type label chosen from the type code, and a verification-result
 * icon. A tap passes the invoice to the FunctionHandler under "to_detail". The handler is read at
 * click time, so calling setLauncher after binding still takes effect.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.view;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class InvoiceListAdapter extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

    /**
     * Set by the constructor or by setLauncher, and read by holders only when a row is tapped.
     */
    private FunctionHandler launcher;

    /**
     * Declared as an inner, non-static class so that click handling can reach the adapter's
     * launcher.
     */
    class InvoiceViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private TextView titleView;
        private TextView cityView;
        private TextView taxNumView;
        private TextView dateView;
        private TextView amountView;
        private TextView typeView;
        private ImageView tagView;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in item_verify_invoice; findViewById returns null for an id the
            // layout lacks.
            titleView = itemView.findViewById(R.id.tv_title_name);
            cityView = itemView.findViewById(R.id.tv_city_name);
            taxNumView = itemView.findViewById(R.id.tv_tax_num);
            dateView = itemView.findViewById(R.id.tv_fill_date);
            amountView = itemView.findViewById(R.id.tv_amount);
            typeView = itemView.findViewById(R.id.tv_type);
            tagView = itemView.findViewById(R.id.img_tag);

            rootView = itemView;
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        public void fillData(InvoiceData invoice) {
            // titleView shows the buyer name, cityView the seller name and taxNumView the invoice
            // number, whatever the view names suggest.
            titleView.setText(invoice.getPurchaserName());
            cityView.setText(invoice.getSalesName());
            taxNumView.setText(invoice.getInvoiceNumber());
            dateView.setText(getFormatBillDate(invoice.getBillingTime()));
            // totalAmount must be non-null here. toString keeps the scale, so 99.50 renders as
            // ￥99.50.
            amountView.setText("￥" + invoice.getTotalAmount().toString());

            // The listener is replaced on every bind, so a recycled row opens the invoice it
            // currently shows.
            rootView.setOnClickListener(view -> onItemClick(invoice, view));
            // Codes 01, 04, 10 and 11 set both the label text and its background. Any other code,
            // or null, leaves the label as this recycled view's previous binding left it.
            if (invoice.getInvoiceTypeCode() != null) {
                switch (invoice.getInvoiceTypeCode()) {
                    case"01":
                        typeView.setBackgroundResource(R.color.zp);
                        typeView.setText("专用发票");
                        break;
                    case"04":
                        typeView.setBackgroundResource(R.color.pp);
                        typeView.setText("普通发票");
                        break;
                    case"10":
                        typeView.setBackgroundResource(R.color.dzp);
                        typeView.setText("电子发票");
                        break;
                    case"11":
                        typeView.setBackgroundResource(R.color.jp);
                        typeView.setText("卷式发票");
                        break;
                    default:
                }
            }

            // Tags 0, 1 and 2 pick the pass, not-found and diff icons; any other value keeps the
            // old image.
            switch (invoice.getResultTag()){
                case InvoiceData.RESULT_DIFF:
                    tagView.setImageResource(R.drawable.ic_diff);
                    break;
                case InvoiceData.RESULT_NOT_FOUND:
                    tagView.setImageResource(R.drawable.ic_not_found);
                    break;
                case InvoiceData.RESULT_PASS:
                    tagView.setImageResource(R.drawable.ic_pass);
                    break;
            }
        }

        private void onItemClick(InvoiceData invoice, View view) {
            launcher.openFunction("to_detail",invoice);
        }

        /**
         * Formats as zero-padded year-month-day in the default time zone, with a new formatter on
         * each call; null gives an empty string.
         */
        public String getFormatBillDate(Date billDate) {
            if (billDate == null) return "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(billDate);
        }

    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Unchecked casts: items must be InvoiceData and holders must come from createViewHolder,
        // or a ClassCastException is thrown.
        bindInvoice((InvoiceViewHolder) holder, (InvoiceData) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public FunctionHandler getLauncher() {
        return launcher;
    }

    public void setLauncher(FunctionHandler launcher) {
        this.launcher = launcher;
    }

    @NonNull
    protected InvoiceViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View root = inflater.inflate(R.layout.item_verify_invoice, parent, false);
        return new InvoiceViewHolder(root);
    }

    /**
     * A protected hook so that subclasses can change binding without overriding onBindViewHolder.
     */
    protected void bindInvoice(@NonNull InvoiceViewHolder holder, @NonNull InvoiceData item) {
        holder.fillData(item);
    }

    public InvoiceListAdapter(FunctionHandler launcher) {
        this.launcher = launcher;
    }
}
