/*
 * Multitype binder that renders an EmptyItem as the static end-line layout item_divide_end_line;
 * since the item holds nothing, binding leaves the view as inflated.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.EmptyItem;

/**
 * The create and bind callbacks forward to the protected createHolder and bind, so a subclass can
 * change either without touching the framework overrides.
 */
public class DivideEndLineViewBinder extends me.drakeet.multitype.ItemViewBinder<EmptyItem,DivideEndLineViewBinder.DivideEndLineHolder> {

    @Override
    protected void onBindViewHolder(@NonNull DivideEndLineHolder holder, @NonNull EmptyItem item) {
        bind(holder, item);
    }

    @NonNull
    @Override
    protected DivideEndLineHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }
    @NonNull
    protected DivideEndLineHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Not attached to parent here; the RecyclerView does that when it lays the row out.
        View itemView = inflater.inflate(R.layout.item_divide_end_line, parent, false);
        return new DivideEndLineHolder( itemView );
    }

    /**
     * No-op by default.
     */
    protected void bind(@NonNull DivideEndLineHolder holder, @NonNull EmptyItem model) {
    }

    static class DivideEndLineHolder extends RecyclerView.ViewHolder {
        DivideEndLineHolder(View itemView) {
            super(itemView);
        }
    }
}
