/*
 * Binds invoice title entries in a MultiType list to rows showing the name and tax code. The raw
 * ItemViewBinder hooks cast the holder and the item, then forward to the typed createViewHolder
 * and bindViewHolder. Tapping a row asks the FunctionHub to open "title_detail", and tapping the
 * QR area opens "title_qr", each with the bound entity.
 */
package com.calnerio.ekaikai.credentialbag.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;

public class InvoiceTitleAdapter extends ItemViewBinder {
    private final CredentialBagModule manager = CredentialBagModule.getInstance();
    private BasePageFragment page;
    private FunctionHub functionLauncher;

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The compiler does not check these casts: a holder not made by createViewHolder, or an
        // item that is not an InvoiceTitleEntity, throws ClassCastException here.
        bindViewHolder((TitleViewHolder)holder, (InvoiceTitleEntity)item);
    }

    public InvoiceTitleAdapter(FunctionHub functionHub , BasePageFragment page) {
        this.functionLauncher = functionHub;
        this.page = page;
    }

    @NonNull
    protected TitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View itemView = inflater.inflate(AppResources.Layout.item_invoice_title, parent,
                false);
        return new TitleViewHolder(itemView);
    }


    protected void bindViewHolder(@NonNull TitleViewHolder holder, @NonNull InvoiceTitleEntity item) {
        holder.bind(item);
    }

    /**
     * Inner rather than static, so each holder can reach the adapter's functionLauncher from its
     * click listeners.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView taxCodeView;
        private ImageView qrCodeView;
        private FrameLayout qrCodeArea;
        /**
         * Keeps its own reference to the row view, the same object passed to super.
         */
        private View itemView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(AppResources.Id.tv_name);
            taxCodeView = itemView.findViewById(AppResources.Id.tv_tax_code);
            qrCodeView = itemView.findViewById(AppResources.Id.qrcode);
            qrCodeArea = itemView.findViewById(AppResources.Id.qrcode_area);
        }


        /**
         * The listeners are replaced on every bind, so a recycled holder always opens the entity
         * it currently shows rather than the entity of an earlier bind.
         */
        private void bind(InvoiceTitleEntity entity) {
            nameView.setText(entity.name);
            taxCodeView.setText("税号:  " + entity.taxCode);

            // 发票抬头详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    functionLauncher.openFunction("title_detail", entity);
                }
            });

            qrCodeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    functionLauncher.openFunction("title_qr", entity);
                }
            });
        }
    }
}
