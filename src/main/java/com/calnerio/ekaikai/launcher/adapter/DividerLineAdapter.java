/*
 * Renders a divider-line row in a MultiType list: onCreateViewHolder inflates item_divide_line
 * into a holder with no child views, and onBindViewHolder casts the generic holder and item before
 * handing them to bind. The bind step writes nothing, because the row carries no per-item data.
 */
package com.calnerio.ekaikai.launcher.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;

public class DividerLineAdapter extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts rely on the MultiType adapter choosing a binder by item class; MainFragment
        // registers this binder for DividerLineItem, and its holders come from createHolder.
        bind((DividerLineHolder) holder, (DividerLineItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * An empty hook that subclasses can override to style a particular divider line.
     */
    protected void bind(@NonNull DividerLineHolder holder, @NonNull DividerLineItem item) {

    }

    @NonNull
    protected DividerLineHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_divide_line, parent, false);
        return new DividerLineHolder(itemView);
    }

    static class DividerLineHolder extends RecyclerView.ViewHolder {

        DividerLineHolder(View itemView) {
            super(itemView);
        }
    }
}
