/*
 * Binds invoice titles as list rows for a multitype adapter. Each row shows the name, and shows
 * the tax code only for type 1 titles. Taps become calls on the function handler: the whole row
 * opens "title_detail" and the QR area opens "title_qr", each passing the row's entity.
 */
package com.calnerio.ekaikai.credentialbag.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

public class TitleBinder extends ItemViewBinder<InvoiceTitleEntity, TitleBinder.ViewHolder> {

    private FunctionHandler navigator;

    public TitleBinder(FunctionHandler functionFacade, ViewPage viewPage) {
        // Only the handler is kept, and it serves every row this binder creates.
        navigator = functionFacade;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row gets the right layout params.
        View view = layoutInflater.inflate(R.layout.item_invoice_title, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull InvoiceTitleEntity invoiceTitleEntity) {
        viewHolder.bind(invoiceTitleEntity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView taxCodeView;

        private FrameLayout qrCodeArea;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            taxCodeView = itemView.findViewById(R.id.tv_tax_code);
            qrCodeArea = itemView.findViewById(R.id.qrcode_area);
        }

        private void bind(final InvoiceTitleEntity invoiceTitleEntity) {

            nameView.setText(invoiceTitleEntity.name);
            // Any other invoiceType hides the tax line with GONE, so its space collapses. Holders
            // are reused, so both branches set visibility explicitly.
            if (invoiceTitleEntity.invoiceType == 1) {
                taxCodeView.setText("税号:  " + invoiceTitleEntity.taxCode);
                taxCodeView.setVisibility(View.VISIBLE);
            } else {
                taxCodeView.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that a reused holder opens the entity it
            // now shows. The QR area's own listener takes taps inside it, so those taps do not
            // also open the detail page.
            itemView.setOnClickListener((view) -> openTitleDetail(invoiceTitleEntity, view));
            qrCodeArea.setOnClickListener((view) -> openTitleQr(invoiceTitleEntity, view));
        }

        private void openTitleDetail(InvoiceTitleEntity invoiceTitleEntity, View view) {
            navigator.openFunction("title_detail", invoiceTitleEntity);
        }

        private void openTitleQr(InvoiceTitleEntity invoiceTitleEntity, View view) {
            navigator.openFunction("title_qr", invoiceTitleEntity);
        }
    }
}
