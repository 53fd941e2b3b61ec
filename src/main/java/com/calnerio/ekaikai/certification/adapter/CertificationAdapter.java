/*
 * Turns BaseResponse items into clickable rows for a multitype RecyclerView list, using the auth
 * type fixed at construction. onCreateViewHolder goes through createViewHolder, which picks the
 * row view class. onBindViewHolder goes through bindItem, which picks the matching bind method.
 * Both branch on the same authType, and each bind method casts the row view and the item to that
 * type's classes. A tap hands the auth type, as a string key, and the bound item to the
 * FunctionHub callback.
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
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.widgt.CompanyAuthView;
import com.calnerio.ekaikai.widgt.PersonAuthItemView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Builds either a person or a company row view, depending on the auth type given at construction.
 */
public class CertificationAdapter extends ItemViewBinder {


    /**
     * Any value other than this one takes the company branch in createViewHolder and bindItem, not
     * only AUTH_TYPE_COMPANY.
     */
    public static final int AUTH_TYPE_ID_CARD = 1;

    public static final int AUTH_TYPE_COMPANY = 2;

    /**
     * Static, so it is shared by every instance. It holds the type of the most recently constructed
     * adapter; each adapter uses its own authType for the view type and click key.
     */
    public static int AUTH_TYPE = AUTH_TYPE_ID_CARD;

    private final int authType;

    private FunctionHub callback;

    public CertificationAdapter(FunctionHub callback, int authType) {
        this.callback = callback;
        this.authType = authType;
        this.AUTH_TYPE = authType;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // The holder cast holds because createViewHolder only returns AuthViewHolder. The item
        // must be the response subclass for this authType, or the later cast throws
        // ClassCastException.
        AuthViewHolder viewHolder = (AuthViewHolder) holder;
        BaseResponse item = (BaseResponse) object;
        bindItem(viewHolder, item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected AuthViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout view;
        // For example, authType 2 builds a CompanyAuthView, and so does 3.
        if (authType == AUTH_TYPE_ID_CARD)
            view = new PersonAuthItemView(parent.getContext());
        else
            view = new CompanyAuthView(parent.getContext());

        return new AuthViewHolder(view);
    }

    protected void bindItem(@NonNull AuthViewHolder viewHolder, @NonNull BaseResponse item) {
        if (authType == AUTH_TYPE_ID_CARD)
            viewHolder.bindPersonAuth(item);
        else
            viewHolder.bindCompanyAuth(item);
    }

    protected class AuthViewHolder extends RecyclerView.ViewHolder {
        View view;

        public AuthViewHolder(View view) {
            super(view);
            this.view = view;
        }

        protected void bindPersonAuth(BaseResponse response) {
            // This cast relies on createViewHolder having built a PersonAuthItemView for the same
            // authType.
            PersonAuthItemView view = (PersonAuthItemView) this.view;
            if (view != null) {
                view.showUI((PersonAuthResponse) response);
                // Every bind sets a new listener that replaces the old one, so a recycled row
                // reports the item it now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The key is "1" or "2" from this adapter's auth type.
                        callback.openFunction(authType + "", response);
                    }
                });
            }
        }

        protected void bindCompanyAuth(BaseResponse response) {
            CompanyAuthView view = (CompanyAuthView) this.view;
            if (view != null) {
                view.showUI((CompanyAuthResponse) response);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The key follows the same rule as the person row: authType 3 would send
                        // "3".
                        callback.openFunction(authType + "", response);
                    }
                });
            }
        }
    }

}
