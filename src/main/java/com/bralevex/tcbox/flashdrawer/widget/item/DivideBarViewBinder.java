/*
 * Multitype binder that shows a BlankItem as a fixed divider bar inflated from item_divide_bar;
 * the item carries no data, so binding changes nothing.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.BlankItem;

/**
 * createHolder and bind are the overridable steps that onCreateViewHolder and onBindViewHolder
 * delegate to.
 */
public class DivideBarViewBinder extends me.drakeet.multitype.ItemViewBinder<BlankItem,DivideBarViewBinder.DivideBarHolder> {

    @Override
    protected void onBindViewHolder(@NonNull DivideBarHolder holder, @NonNull BlankItem item) {
        bind(holder, item);
    }

    @NonNull
    @Override
    protected DivideBarHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }
    @NonNull
    protected DivideBarHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent is still
        // used to resolve layout params.
        View itemView = inflater.inflate(R.layout.item_divide_bar, parent, false);
        return new  DivideBarHolder( itemView );
    }

    /**
     * Empty hook; subclasses can override it to style the bar per item.
     */
    protected void bind(@NonNull DivideBarHolder holder, @NonNull BlankItem model) {
    }

    static class DivideBarHolder extends RecyclerView.ViewHolder {
        DivideBarHolder(View itemView) {
            super(itemView);
        }
    }
}
