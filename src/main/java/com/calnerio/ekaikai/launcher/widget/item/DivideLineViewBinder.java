/*
 * Renders a Divider item in a multi-type list as the static item_divide_line layout; the item
 * carries nothing to display.
 */
package com.calnerio.ekaikai.launcher.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.launcher.function.Divider;

import me.drakeet.multitype.ItemViewBinder;

public class DivideLineViewBinder extends ItemViewBinder<Divider, DivideLineViewBinder.DivideLineViewHolder> {

    @Override
    @NonNull
    protected DivideLineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent for layout params but not attached, since the RecyclerView
        // attaches it.
        View root = inflater.inflate(R.layout.item_divide_line, parent, false);
        return new DivideLineViewHolder(root);
    }

    /**
     * Nothing to bind: every Divider row looks the same.
     */
    @Override
    protected void onBindViewHolder(@NonNull DivideLineViewHolder holder, @NonNull Divider item) {
    }

    /**
     * Wraps the root view only.
     */
    static class DivideLineViewHolder extends RecyclerView.ViewHolder {
        DivideLineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
