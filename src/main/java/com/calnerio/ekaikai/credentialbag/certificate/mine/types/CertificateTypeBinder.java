/*
 * Renders each CertificateItem in a multitype RecyclerView list as a row that shows its name. A
 * click on the row becomes a FunctionHandler call with the TO_ADD_PAGE feature and that item.
 * onCreateViewHolder and onBindViewHolder are the library hooks, and they pass the work to
 * createViewHolder and bindItem, which use the typed holder.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

public class CertificateTypeBinder extends ItemViewBinder {
    /**
     * Receives row clicks; PageMyCertificateTypes passes its MyCertificateTypesModel here, and
     * that model's openFunction stores the item and then opens the add page.
     */
    private FunctionHandler listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts hold only while the binder is registered for CertificateItem and its holders
        // come from createViewHolder.
        bindItem((CertificateTypeViewHolder) holder, (CertificateItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected CertificateTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves it to RecyclerView to attach the row to the list.
        View view = inflater.inflate(R.layout.item_fuction_bar, parent, false);
        return new CertificateTypeViewHolder(view);
    }

    class CertificateTypeViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView nameView;

        public CertificateTypeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            this.itemView = view;
        }

        public void fillData(CertificateItem certificateItem) {
            nameView.setText(certificateItem.name);
            // A new listener is set on every bind, so a recycled row reports the item now bound to
            // it rather than the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openFunction(MyCertificateTypesModel.TO_ADD_PAGE,
                            certificateItem);
                }
            });
        }
    }

    public CertificateTypeBinder(FunctionHandler listener) {
        this.listener = listener;
    }

    protected void bindItem(@NonNull CertificateTypeViewHolder holder, @NonNull CertificateItem item) {
        holder.fillData(item);
    }
}
