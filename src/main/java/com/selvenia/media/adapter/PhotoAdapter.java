/*
 * Shows a photo grid and tracks which cells are selected; an optional header cell (a LauncherView)
 * sits at position 0 and every other cell is a PhotoView for one photo. Selection is keyed by
 * adapter position, not by photo index, and is kept in two maps: selectedPhotos holds the chosen
 * photos and selectedMarks holds the check marks drawn on bind. Taps update both maps and then go
 * to the outer ViewListener, which also receives header requests and limit messages.
 */
package com.selvenia.media.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.selvenia.media.model.Photo;
import com.selvenia.media.view.BaseView;
import com.selvenia.media.view.LauncherView;
import com.selvenia.media.view.PhotoView;
import com.selvenia.media.view.ViewListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private List<Photo>              photos = new ArrayList<Photo>();
    private SparseArray<Photo> selectedPhotos = new SparseArray<Photo>();
    private ViewListener viewClickListener;
    private boolean                 hasHeader;
    private int                     limitCount = 1;
    private int                     lastSelectedPosition;
    private SparseBooleanArray      selectedMarks;

    /**
     * Loading new data clears all selections, because the position keys no longer match the new
     * list.
     */
    public void setDataArray(List<Photo> items, boolean hasHeader) {
        this.hasHeader = hasHeader;
        this.photos = items;
        notifyDataSetChanged();
        clearSelection();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is a photo cell, and type 1, the header, gets a LauncherView.
        if (viewType == 2) {
            return new ViewHolder(new PhotoView(parent.getContext()));
        } else {
            return new ViewHolder(new LauncherView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (getItemViewType(position) == 2) {
            // With a header the photos start at position 1.
            Photo photo = photos.get(hasHeader ? position - 1 : position);
            holder.baseView.setAdapter(this);
            holder.baseView.setData(photo, position);
            // clearSelection builds selectedMarks during setDataArray, so that call must come
            // before binding.
            holder.baseView.showMark(selectedMarks.get(position));
            holder.baseView.setOnViewClickListener(new ViewListener() {
                @Override
                public void onViewClick(BaseView mView, Object obj, boolean clickOne, boolean clickTwo) {
                    // Without an outer listener, a tap changes no selection state at all.
                    if (viewClickListener == null) {
                        return;
                    }
                    if (clickOne) {
                        // With a header, tapping the first photo stores key 1, not 0.
                        lastSelectedPosition = position;
                        selectedPhotos.put(position, (Photo) obj);
                        selectedMarks.put(position, true);
                    } else {
                        selectedMarks.put(position, false);
                        selectedPhotos.remove(position);
                    }
                    viewClickListener.onViewClick(mView, obj, clickOne, clickTwo);
                }

                @Override
                public void onMessage(String message) {
                    super.onMessage(message);
                    if (viewClickListener == null) {
                        return;
                    }
                    // The view's message text is replaced by one that names the current limit
                    // count.
                    viewClickListener.onMessage("只能选择"+getLimitCount()+"张相片");
                }
            });
        } else if (getItemViewType(position) == 1) {
            holder.baseView.setOnViewClickListener(new ViewListener() {
                @Override
                public void onViewClick(BaseView mView, Object obj, boolean clickOne, boolean clickTwo) {
                }

                @Override
                public void taskPhoto() {
                    super.taskPhoto();
                    if (viewClickListener == null) {
                        return;
                    }
                    // Header taps only forward a photo request, and the header is never selected.
                    viewClickListener.taskPhoto();
                }

                @Override
                public void onMessage(String message) {
                    super.onMessage(message);
                    if (viewClickListener == null) {
                        return;
                    }
                    viewClickListener.onMessage("只能选择"+getLimitCount()+"张相片");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader) {
            if (position == 0) {
                return 1;
            }
        }
        return 2;
    }

    public void setOnViewClickListener(ViewListener listener) {
        this.viewClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The header adds one cell, so 5 photos with a header give 6 items.
        return photos == null ? 0 : photos.size() + (hasHeader ? 1 : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public BaseView baseView;

        public ViewHolder(BaseView itemView) {
            super(itemView);
            baseView = itemView;
        }
    }

    private void clearSelection() {
        selectedPhotos.clear();
        // Builds a fresh map with every position set to false, including the header's: for 5
        // photos with a header, keys 0 to 5.
        selectedMarks = new SparseBooleanArray();
        for (int i = 0; i < getItemCount(); i++) {
            selectedMarks.put(i, false);
        }
    }

    public boolean hasExceedLimit() {
        // Reaching the limit counts as exceeding it: with the default limit of 1, one selected
        // photo already returns true.
        return selectedPhotos.size() >= getLimitCount();
    }

    public int getCurrentSelectedViewCount() {
        return selectedPhotos.size();
    }

    public void setLimitCount(int limit) {
        this.limitCount = limit;
    }

    private int getLimitCount() {
        return limitCount;
    }

    public Photo getLastSelectedData() {
        // SparseArray.get gives null if the last tapped position has since been deselected or if
        // nothing has been selected yet.
        return getSelectedData().get(getLastSelectedPosition());
    }

    public SparseArray<Photo> getSelectedData() {
        // Hands out the live map, so changes made by the caller change the adapter's selection.
        return this.selectedPhotos;
    }

    public int getLastSelectedPosition() {
        return this.lastSelectedPosition;
    }
}
