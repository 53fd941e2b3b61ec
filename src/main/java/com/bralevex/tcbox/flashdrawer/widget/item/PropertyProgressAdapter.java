/*
 * Renders a TitleHint as a row for the multitype RecyclerView library, using the
 * item_property_progress layout and a ProgressViewHolder. Creation goes through inflateHolder.
 * Binding casts the holder and item, then bindProgress writes the hint and title into two text
 * views. Both steps are protected hooks, so a subclass can replace either one.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.TitleHint;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 显示标题和提示的进度属性行
 */

public class PropertyProgressAdapter extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These casts hold only if this binder is registered for TitleHint items and its holders
        // come from inflateHolder; a mismatch throws ClassCastException.
        final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
        final TitleHint progress = (TitleHint) item;
        bindProgress(progressViewHolder, progress);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected ProgressViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_property_progress, parent, false);
        return new ProgressViewHolder(view);
    }

    /**
     * Reads the holder's private fields directly, which is allowed because ProgressViewHolder is
     * nested inside this adapter.
     */
    protected void bindProgress(@NonNull ProgressViewHolder holder, @NonNull TitleHint progress) {
        holder.hintView.setText(progress.hint);
        holder.titleView.setText(progress.title);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the adapter that built it and
     * can only be created through an adapter instance.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        private TextView hintView;
        private TextView titleView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            hintView=itemView.findViewById(R.id.tv_hint);
            titleView=  itemView.findViewById(R.id.title);
        }
    }
}
