/*
 * Builds one row view per auth response, choosing a PersonAuthItem or a CompanyAuthItem by the
 * authType given at construction. The view is filled with the response after casting it to
 * PersonAuthResponse or CompanyAuthResponse. A click on the row calls the FunctionHandler with
 * that authType as text and the response. onCreateViewHolder and bindResponse branch on the same
 * final authType, so each holder this binder creates is bound through the matching cast.
 */
package com.calnerio.ekaikai.certification.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.certification.model.BaseResponse;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.widgt.CompanyAuthItem;
import com.calnerio.ekaikai.widgt.PersonAuthItem;

import me.drakeet.multitype.ItemViewBinder;

/***
 * Binds person or company auth items, depending on the auth type given to the constructor.
 */
public class ApprovesBinder extends ItemViewBinder<BaseResponse, ApprovesBinder.ViewHolder> {

    public static final int AUTH_TYPE_ID_CARD = 1;
    public static final int AUTH_TYPE_COMPANY = 2;
    /**
     * Static, so every ApprovesBinder shares one value; it holds the type of the most recently
     * constructed binder.
     */
    public static int AUTH_TYPE = AUTH_TYPE_ID_CARD;

    private FunctionHandler callback;
    private final int authType;

    public ApprovesBinder(FunctionHandler callback, int authType) {
        this.callback = callback;
        this.authType = authType;
        AUTH_TYPE = authType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout item;
        // Any authType other than AUTH_TYPE_ID_CARD, for example 0 or 3, falls to the else branch
        // and gets a CompanyAuthItem.
        if (authType == AUTH_TYPE_ID_CARD) {
            item = new PersonAuthItem(parent.getContext());
        } else {
            item = new CompanyAuthItem(parent.getContext());
        }
        // ViewHolder is an inner class, so each holder reads callback and authType from the binder
        // that created it.
        return new ViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseResponse item) {
        bindResponse(holder, item);
    }

    /**
     * authType must still match the value used when this holder's view was created, or the cast
     * in bindPerson or bindCompany throws ClassCastException.
     */
    protected void bindResponse(@NonNull ViewHolder holder, @NonNull BaseResponse response) {
        if (authType == AUTH_TYPE_ID_CARD) {
            holder.bindPerson(response);
        } else {
            holder.bindCompany(response);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        protected void bindPerson(BaseResponse response) {
            // The cast holds because onCreateViewHolder built a PersonAuthItem under the same
            // authType.
            PersonAuthItem item = (PersonAuthItem) itemView;
            if (item != null) {
                // The response must be a PersonAuthResponse here, or this cast throws
                // ClassCastException.
                item.showUI((PersonAuthResponse) response);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This binder's authType is passed as text
                        // along with the bound response.
                        callback.openFunction(authType + "", response);
                    }
                });
            }
        }

        protected void bindCompany(BaseResponse response) {
            CompanyAuthItem item = (CompanyAuthItem) itemView;
            if (item != null) {
                item.showUI((CompanyAuthResponse) response);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, authType 2 reaches openFunction as the string "2".
                        callback.openFunction(authType + "", response);
                    }
                });
            }
        }
    }

}
