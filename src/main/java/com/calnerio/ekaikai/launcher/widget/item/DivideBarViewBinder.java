/*
 * Renders a Spacer item in a multi-type list as the fixed item_divide_bar layout, with no data
 * bound to it.
 */
package com.calnerio.ekaikai.launcher.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.launcher.function.Spacer;

import me.drakeet.multitype.ItemViewBinder;

public class DivideBarViewBinder extends ItemViewBinder<Spacer, DivideBarViewBinder.DivideBarViewHolder> {

    @Override
    @NonNull
    protected DivideBarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.item_divide_bar, parent, false);
        return new DivideBarViewHolder(root);
    }

    /**
     * Left empty because the layout shows nothing from the Spacer item.
     */
    @Override
    protected void onBindViewHolder(@NonNull DivideBarViewHolder holder, @NonNull Spacer item) {
    }

    /**
     * Holds only the inflated root view.
     */
    static class DivideBarViewHolder extends RecyclerView.ViewHolder {
        DivideBarViewHolder(View itemView) {
            super(itemView);
        }
    }
}
