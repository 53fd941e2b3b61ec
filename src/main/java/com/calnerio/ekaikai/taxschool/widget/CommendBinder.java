/*
 * Multitype item binder that inflates item_commend rows for a RecyclerView and binds each item as
 * a PlaceholderModel. The overridden onCreateViewHolder and onBindViewHolder hand off to the
 * protected createViewHolder and bindItem, which subclasses can override. bindItem here binds
 * nothing, so each row shows the layout as inflated.
 */
package com.calnerio.ekaikai.taxschool.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.PlaceholderModel;

import me.drakeet.multitype.ItemViewBinder;

public class CommendBinder extends ItemViewBinder {

    private Context context;

    public CommendBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException if the item is not a PlaceholderModel or the holder was not
        // made by createViewHolder.
        bindItem((ViewHolder) holder, (PlaceholderModel) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.item_commend, parent, false);
        return new ViewHolder(view);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull PlaceholderModel placeholder) {

    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to the binder that made it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
