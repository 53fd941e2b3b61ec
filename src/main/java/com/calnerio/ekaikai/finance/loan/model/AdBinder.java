/*
 * Renders an ad row in a multi-type RecyclerView list. onCreateViewHolder inflates the ad layout,
 * and onBindViewHolder hands each AdItem to its holder, which loads the item's drawable resource
 * into the row's image.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnerio.ekaikai.finance.R;

public class AdBinder extends me.drakeet.multitype.ItemViewBinder<AdBinder.AdItem, AdBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View rootView = inflater.inflate(R.layout.item_product_ad,parent,false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdItem item) {
        holder.fillData(item);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView adImage;

        public ViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView)itemView.findViewById(R.id.img_ad);
        }

        public void fillData(AdItem item) {
            // The drawable is resolved through the row's context on every bind, so resourceId must
            // name an existing drawable resource; an unknown id makes getDrawable throw.
            Drawable drawable  = itemView.getContext().getResources().getDrawable(item.resourceId);
            adImage.setImageDrawable(drawable);
        }

    }

    public static class AdItem {
        public int resourceId;
        public AdItem(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
