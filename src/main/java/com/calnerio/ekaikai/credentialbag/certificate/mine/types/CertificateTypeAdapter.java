/*
 * Binds CertificateItem rows in a MultiType list. Each row inflates the function-bar item layout
 * and shows the item's name. A click calls the FunctionHub's openFunction with "to_add_page" and
 * that item. The untyped framework callbacks delegate to the typed hooks createViewHolder and
 * bindCertificateType, which subclasses can override.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;

public class CertificateTypeAdapter extends ItemViewBinder {
    /**
     * Set once in the constructor, and shared by every view holder through the outer instance.
     */
    private FunctionHub listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These casts hold only while this binder is registered for CertificateItem and is given
        // holders made by its own onCreateViewHolder.
        this.bindCertificateType((CertificateTypeAdapter.CertificateTypeViewHolder) holder, (CertificateItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @NonNull
    protected CertificateTypeAdapter.CertificateTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(AppResources.Layout.item_fuction_bar, parent, false);
        return new CertificateTypeAdapter.CertificateTypeViewHolder(view);
    }

    public CertificateTypeAdapter(FunctionHub functionHub) {
        this.listener = functionHub;
    }

    protected void bindCertificateType(@NonNull CertificateTypeAdapter.CertificateTypeViewHolder holder, @NonNull CertificateItem item) {
        holder.fillData(item);
    }

    /**
     * The class is non-static, so the click handler can reach the outer binder's listener.
     */
    class CertificateTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View rootView;

        public CertificateTypeViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(AppResources.Id.name);
            this.rootView = itemView;
        }

        public void fillData(final CertificateItem item) {
            this.nameView.setText(item.name);
            // Each bind replaces the previous listener, so a recycled row reports the item it now
            // shows, which is captured as the final parameter.
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CertificateTypeAdapter.this.listener.openFunction("to_add_page", item);
                }
            });
        }

    }
}
