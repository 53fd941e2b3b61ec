/*
 * Shows a tappable network error row in a multitype list. Tapping it sends ERROR_REFRESH, with no
 * data, to the function hub passed to the constructor. NetErrorItem carries no data and only lets
 * a list entry select this binder.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.launcher.FunctionHub;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 网络错误页面，显示刷新
 */
public class NetErrorBinder extends ItemViewBinder<NetErrorBinder.NetErrorItem, NetErrorBinder.NetErrorHolder> {

    /**
     * Function name the hub receives when the error row is tapped.
     */
    public static final String ERROR_REFRESH = "error_refresh";
    private FunctionHub functionHandler;

    public NetErrorBinder(FunctionHub functionHub) {
        this.functionHandler = functionHub;
    }

    @NonNull
    @Override
    protected NetErrorHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createNetErrorHolder(inflater, parent);
    }

    @NonNull
    protected NetErrorHolder createNetErrorHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(FinanceR.FinanceLayoutRes.item_net_error, parent, false);
        return new NetErrorHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NetErrorHolder holder, @NonNull NetErrorItem item) {
        bindNetErrorHolder(holder, item);
    }

    protected void bindNetErrorHolder(@NonNull NetErrorHolder holder, @NonNull NetErrorItem item) {
        // The item has no fields, so binding only attaches the click handler.
        holder.fillData();
    }


    class NetErrorHolder extends RecyclerView.ViewHolder {

        public NetErrorHolder(View itemView) {
            super(itemView);
        }


        public void fillData() {
            itemView.setOnClickListener(v -> {
                // The hub is called without a null check, so the constructor's argument must be
                // non-null.
                functionHandler.openFunction(ERROR_REFRESH, null);
            });
        }
    }

    /**
     * Empty marker type; its class alone maps a list entry to this binder.
     */
    public static class NetErrorItem {

    }

}
