/*
 * Shows a list of strings in ItemView rows, highlights the row at the chosen selected position and
 * passes every row selection on to one shared listener.
 */
package com.selvenia.media.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvenia.media.view.CenterView;
import com.selvenia.media.view.widget.ItemView;

import java.util.List;

public class CenterViewAdapter extends RecyclerView.Adapter<CenterViewAdapter.ViewHolder> {

    private List<String>        items;
    private CenterView.OnSelectListener selectListener;
    private int                 selectedPosition;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ItemView itemView = (ItemView) holder.itemView;
        if (itemView == null) {
            return;
        }
        if (items == null) {
            return;
        }
        itemView.showUi(items.get(position), position);
        if (selectedPosition == position) {
            // The selected row is highlighted and reported with option 0 each time it is bound,
            // not just once, so the listener hears about it again whenever the row is rebound.
            itemView.updateUi(true);
            if (selectListener != null) {
                selectListener.onSelect(itemView, 0);
            }
        }
        itemView.setOnSelectListener(new CenterView.OnSelectListener() {
            @Override
            public void onSelect(View mView, int option) {
                if (selectListener != null) {
                    selectListener.onSelect(mView, option);
                }
            }
        });
    }

    /**
     * Replaces the items and the selected index together and redraws every row.
     */
    public void setDataArray(List<String> items, int selectPosition) {
        this.items = items;
        this.selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so setDataArray must run before the list asks for its count.
        return items.size();
    }

    public void setOnSelectListener(CenterView.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull ItemView itemView) {
            super(itemView);
        }
    }
}
