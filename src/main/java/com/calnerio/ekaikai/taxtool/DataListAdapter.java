/*
 * Supplies a RecyclerView with BaseItem rows, building every row view from the type given to the
 * constructor. setDataArray hands over the list, getItemCount reads its size, and each bind passes
 * the item at that position to the row's DetailLayout.show.
 */
package com.calnerio.ekaikai.taxtool;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.calnerio.ekaikai.taxtool.model.BaseItem;
import com.calnerio.ekaikai.taxtool.views.item.DetailLayout;
import com.calnerio.ekaikai.taxtool.views.item.LoanMonthDetailView;
import com.calnerio.ekaikai.taxtool.views.item.LoanYearDetailView;

import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter {

    // 0: loan year details, 1: loan month details
    private int adapterType = 0;
    private List<BaseItem> dataList;

    public DataListAdapter(int type) {
        this.adapterType = type;
    }

    /**
     * Keeps a reference to the caller's list, without copying it or checking element types, so a
     * later change to that list shows up on the next bind; nothing here asks the view to refresh.
     */
    public void setDataArray(List<?> data) {
        dataList = (List<BaseItem>) data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (adapterType == 0) {
            return new ItemViewHolder(new LoanYearDetailView(parent.getContext()));
        }

        if (adapterType == 1) {
            return new ItemViewHolder(new LoanMonthDetailView(parent.getContext()));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds ItemViewHolder instances; this
        // itemView is the holder's own DetailLayout field, not the base field of the same name.
        DetailLayout view = ((ItemViewHolder) holder).itemView;
        if (view != null) {
            Log.d("AAAAAA", "mAdapterType : " + adapterType);
            view.show(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the adapter can be attached before
        // setDataArray runs.
        return dataList == null ? 0 : dataList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Typed reference to the row view, so binding can call show without a cast.
         */
        DetailLayout itemView;

        public ItemViewHolder(DetailLayout itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
