/*
 * Renders a function entry as a grid cell with a title and an icon, and opens that function
 * through the FunctionHub passed to the constructor when the cell is tapped. Each holder is an
 * inner class, so its click listener reads the adapter's hub and the funcId written by the latest
 * bind. MainFragment registers this binder for FuncItem and shows the cells in a three-column
 * grid.
 */
package com.calnerio.ekaikai.launcher.adapter;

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

public class FunctionGridAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Holds the no-op hub only until the constructor body replaces it.
     */
    private FunctionHub opener = FunctionHub.EMPTY;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((FunctionGridHolder) holder, (FuncItem) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public FunctionGridAdapter(FunctionHub ctrl) {
        opener = ctrl;
    }

    protected void bind(@NonNull FunctionGridHolder holder, @NonNull FuncItem item) {
        holder.bind(item);
    }

    @NonNull
    protected FunctionGridHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_function_grid, parent, false);
        return new FunctionGridHolder(itemView);
    }

    public class FunctionGridHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private String funcId = "";

        FunctionGridHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.title);
            iconView = (ImageView)itemView.findViewById(R.id.icon);
            // Registered once per created view; funcId is read when the tap happens, so a recycled
            // cell opens whatever item was bound to it last.
            itemView.setOnClickListener(v -> {
                opener.openFunction(funcId, null);
            });
        }

        void bind(FuncItem item) {
            titleView.setText(item.title);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;
        }
    }
}
