/*
 * Multitype binder that draws a DividerItem as the plain line from item_divide_line; nothing from
 * the item is read, so bind is left empty for subclasses.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.DividerItem;

/**
 * Framework callbacks delegate to createHolder and bind, the two extension points.
 */
public class DivideLineViewBinder extends me.drakeet.multitype.ItemViewBinder<DividerItem,DivideLineViewBinder.DivideLineHolder> {

    @Override
    protected void onBindViewHolder(@NonNull DivideLineHolder holder, @NonNull DividerItem item) {
        bind(holder, item);
    }

    @NonNull
    @Override
    protected DivideLineHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }
    @NonNull
    protected DivideLineHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The third argument false leaves attaching to the RecyclerView while still applying
        // parent's layout params.
        View itemView = inflater.inflate(R.layout.item_divide_line, parent, false);
        return new  DivideLineHolder( itemView );
    }

    /**
     * No-op by default; override to vary the line per item.
     */
    protected void bind(@NonNull DivideLineHolder holder, @NonNull DividerItem model) {
    }

    static class DivideLineHolder extends RecyclerView.ViewHolder {
        DivideLineHolder(View itemView) {
            super(itemView);
        }
    }
}
