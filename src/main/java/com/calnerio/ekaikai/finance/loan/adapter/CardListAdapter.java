/*
 * Shows photos stored as local files in a RecyclerView, one ImageView per item. Item views come
 * from the ViewFactory installed with setOnViewAdapter, which must be set before the list first
 * creates holders. setDataArray swaps in a new list and redraws every row, and binding loads each
 * photo's file path through Glide.
 */
package com.calnerio.ekaikai.finance.loan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.finance.R;
import com.selvenia.media.model.Photo;

import java.io.File;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder>{


    /**
     * Held by reference, not copied; getItemCount treats null as zero items.
     */
    private List<Photo> photos;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(null == viewFactory)
            return null;
        return new ViewHolder(viewFactory.getView(parent));
    }

    public void setDataArray(List<Photo> datas) {
        photos = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (null != holder.itemView) {
            // The cast assumes the ViewFactory returned an ImageView as the item's root view.
            ImageView ivPhoto = (ImageView) holder.itemView;
            // Nothing is written to or read from Glide's disk cache for these files. The same
            // default drawable serves as both placeholder and error image, and dontAnimate skips
            // the transition when the image arrives.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_default)
                    .dontAnimate()
                    .error(R.drawable.ic_default);

            Glide.with(ivPhoto.getContext())
                    .load(new File(photos.get(position).getFilePath()))
                    .apply(options)
                    .into(ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return photos == null? 0:photos.size();
    }

    private ViewFactory viewFactory;

    public void setOnViewAdapter(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public interface ViewFactory{
        View getView(ViewGroup parent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
