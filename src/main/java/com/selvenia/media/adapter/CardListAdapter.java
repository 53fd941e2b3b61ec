/*
 * Binds a list of photos to item views built by an injected factory, shows each photo's file path
 * in a PreviewPhotoView, and reports taps with the tapped photo.
 */
package com.selvenia.media.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvenia.media.model.Photo;
import com.selvenia.media.view.PreviewPhotoView;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    private List<Photo>   photos;
    private ItemViewFactory viewFactory;
    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views come only from the factory, so it must be set with setOnViewAdapter before the
        // list first lays out its items.
        if(viewFactory==null){
            return null;
        }
        return new ViewHolder(viewFactory.getView(parent));
    }

    public void setDataArray(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder.itemView == null) {
            return;
        }
        // The factory's view is cast here, so it must return a PreviewPhotoView.
        final PreviewPhotoView itemView = ((PreviewPhotoView) holder.itemView);
        itemView.show(photos.get(position).getFilePath());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // When the tap happens, the photo is looked up by the position captured at
                    // bind time.
                    itemClickListener.OnItemClick(photos.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setDataArray is called, shows no items.
        return photos == null ? 0 : photos.size();
    }

    public void setOnViewAdapter(ItemViewFactory viewFactory) {
        this.viewFactory=viewFactory;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void OnItemClick(Photo photo);
    }
    public interface ItemViewFactory {
        View getView(ViewGroup parent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
