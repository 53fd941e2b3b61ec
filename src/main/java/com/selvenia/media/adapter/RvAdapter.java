/*
 * Binds a list of any item type to BaseView cells built by an RvItemHandler, passing each item and
 * its index to the cell's setData. A tap on a cell first tells the handler the tapped position,
 * then forwards the view's own click data to the outer ViewListener.
 */
package com.selvenia.media.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selvenia.media.view.BaseView;
import com.selvenia.media.view.ViewListener;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

    private RvItemHandler itemHandler;
    private List          items;
    private ViewListener  viewClickListener;

    public void setDataArray(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells come only from the handler, so setOnRvListener must be called before the list
        // first lays out.
        if(itemHandler==null){
            return null;
        }
        return new ViewHolder(itemHandler.getView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BaseView itemView = (BaseView) holder.itemView;
        itemView.setData(items.get(position),position);
        itemView.setOnViewClickListener(new ViewListener() {
            @Override
            public void onViewClick(BaseView mView, Object obj, boolean clickOne, boolean clickTwo) {
                if(itemHandler!=null){
                    // The handler receives the position captured when the cell was bound, boxed as
                    // an Object.
                    itemHandler.onItemClick(position);
                }
                if(viewClickListener!=null){
                    viewClickListener.onViewClick(mView,obj,clickOne,clickTwo);
                }
            }
        });
    }

    public void setOnViewClickListener(ViewListener viewClickListener) {
        this.viewClickListener=viewClickListener;
    }

    public void setOnRvListener(RvItemHandler mFactory) {
        this.itemHandler=mFactory;
    }

    @Override
    public int getItemCount() {
        // Null items, before setDataArray is called, mean an empty list.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull BaseView itemView) {
            super(itemView);
        }
    }
}
