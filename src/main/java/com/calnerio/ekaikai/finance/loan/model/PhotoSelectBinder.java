/*
 * Renders the photo-pick row. Each holder's click asks the FunctionHandler to open the function
 * named by FUNCTION_ID with an empty-string argument; PhotoItem carries no data, so binding does
 * nothing.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PhotoSelectBinder extends me.drakeet.multitype.ItemViewBinder<PhotoSelectBinder.PhotoItem, PhotoSelectBinder.ViewHolder> {

    public static final String FUNCTION_ID = "PHOTO_SELECT_FUNCTION_ID";
    private FunctionHandler listener;

    public PhotoSelectBinder(FunctionHandler listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_select_photo,parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PhotoItem item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is set once when the holder is created rather than on bind, because it
            // depends on no item. It reads the binder's listener at click time, so that handler
            // must be non-null.
            itemView.setOnClickListener(e -> openPhotoSelect(e));
        }

        private void openPhotoSelect(View view) {
            listener.openFunction(FUNCTION_ID, "");
        }
    }

    public static class PhotoItem {

    }
}
