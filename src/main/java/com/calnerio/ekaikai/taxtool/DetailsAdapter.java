/*
 * RecyclerView adapter that shows a list of Positioned records as yearly or monthly detail rows.
 * The constructor argument picks one row type for the whole adapter, not per item. setDataArray
 * replaces the list. getItemCount treats an unset list as empty, so nothing is bound before data
 * arrives.
 */
package com.calnerio.ekaikai.taxtool;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.calnerio.ekaikai.taxtool.model.Positioned;
import com.calnerio.ekaikai.taxtool.views.items.DetailBaseItem;
import com.calnerio.ekaikai.taxtool.views.items.MonthDetailItem;
import com.calnerio.ekaikai.taxtool.views.items.YearDetailItem;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter {

    private int adapterType = 0;
    private List<Positioned> data;

    public DetailsAdapter(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setDataArray(List<?> dataArray) {
        // Unchecked cast: elements are not checked here and fail only when onBindViewHolder passes
        // one to show().
        this.data = (List<Positioned>) dataArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 0: yearly details, 1: monthly details
        if (adapterType == 0) {
            return new DetailViewHolder(new YearDetailItem(viewGroup.getContext()));
        } else if(adapterType == 1) {
            return new DetailViewHolder(new MonthDetailItem(viewGroup.getContext()));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Each holder wraps the DetailBaseItem view itself, so the view is reused directly to show
        // record i.
        DetailBaseItem item = ((DetailViewHolder)viewHolder).item;
        if (item != null) {
            Log.d("AAAAAA", "mAdapterType : " + adapterType);
            item.show(data.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, which keeps onBindViewHolder from calling data.get on
        // null.
        return data == null ? 0 : data.size();
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {

        DetailBaseItem item;

        public DetailViewHolder(DetailBaseItem itemView) {
            super(itemView);
            item = itemView;
        }
    }
}
