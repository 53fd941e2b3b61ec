/*
 * Renders a function entry as a bar row with a title and a tinted icon, and opens that function
 * when the row is tapped. The adapter keeps the FunctionHub passed to its constructor. Each holder
 * is an inner class, so its click listener reads that hub and passes the funcId stored by the
 * latest bind; a recycled row therefore opens the item it currently shows.
 */
package com.calnerio.ekaikai.launcher.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.menu.FuncItem;

public class FunctionBarAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Holds the no-op hub only until the constructor body replaces it, which happens before any
     * holder can be created.
     */
    private FunctionHub opener = FunctionHub.EMPTY;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((FunctionBarHolder) holder, (FuncItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public FunctionBarAdapter(FunctionHub ctrl) {
        opener = ctrl;
    }

    protected void bind(@NonNull FunctionBarHolder holder, @NonNull FuncItem item) {
        holder.bind(item);
    }

    @NonNull
    protected FunctionBarHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_function_bar, parent, false);
        return new FunctionBarHolder(itemView);
    }

    public class FunctionBarHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private String funcId = "";

        FunctionBarHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.title);
            iconView = (ImageView)itemView.findViewById(R.id.icon);
            // The listener is set once per inflated view and reads funcId when the tap happens
            // rather than capturing it, so it stays correct after the holder is rebound.
            itemView.setOnClickListener(v -> {
                opener.openFunction(funcId, null);
            });
        }

        void bind(FuncItem item) {
            titleView.setText(item.title);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;
            // An iconColor of 0 means no color resource was given, so the icon falls back to
            // colorPrimary. Both branches set a tint, so a reused view never keeps the previous
            // item's tint.
            if (item.iconColor != 0)
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(item.iconColor)));
            else
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(R.color.colorPrimary)));
        }
    }
}
