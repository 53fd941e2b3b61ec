/*
 * Renders ListItem entries as category rows in one of two layouts, picked by the pattern level
 * given at construction and checked again when each row is filled. Level one shows the item's
 * description, and level two shows its count followed by a fixed suffix. Both load imgUrl into the
 * icon when the layout has one. A tap sends TAX_GUIDE_CATEGORY with the item's id to the
 * FunctionHub.
 */
package com.calnerio.ekaikai.taxguide.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.entity.ListItem;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.R;

import me.drakeet.multitype.ItemViewBinder;

public class CategoryViewBinder extends ItemViewBinder<ListItem, CategoryViewBinder.CategoryViewHolder> {
    public static final String PATTERN_LEVEL_TWO = "PATTERN_LEVEL_TWO";
    public static final String PATTERN_LEVEL_ONE = "PATTERN_LEVEL_ONE";
    public static final String TAX_GUIDE_CATEGORY = "TAX_GUIDE_CATEGORY";
    public static final String ID = "id";
    private String patternLevel;
    private FunctionHub presenter;

    public CategoryViewBinder(String patternLevel, FunctionHub presenter) {
        this.patternLevel = patternLevel;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    protected CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = null;
        // Only PATTERN_LEVEL_ONE and PATTERN_LEVEL_TWO select a layout. The same string is
        // switched on again in fillData, so the two switches have to stay in step.
        switch (patternLevel) {
            case PATTERN_LEVEL_ONE:
                view = inflater.inflate(R.layout.item_guide_level_one, parent, false);
                break;

            case PATTERN_LEVEL_TWO:
                view = inflater.inflate(R.layout.item_guide_level_two, parent, false);
                break;
        }
        return new CategoryViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CategoryViewHolder holder, @NonNull ListItem item) {
        holder.fillData(item);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView descView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.img_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.descView = itemView.findViewById(R.id.tv_desc);
        }

        public void fillData(ListItem info) {
            // The icon is optional: findViewById gives null when the inflated layout has no
            // img_icon view, and then the image load is skipped.
            if (iconView != null) {
                Glide.with(this.itemView.getContext()).load(info.imgUrl).into(iconView);
            }

            switch (patternLevel) {
                case PATTERN_LEVEL_ONE:
                    descView.setText(info.description);
                    break;

                case PATTERN_LEVEL_TWO:
                    // For example, a count of 3 shows "3个解决办法".
                    descView.setText(info.count + "个解决办法");
                    break;
            }
            titleView.setText(info.name);
            // Set on each bind so a recycled row reports the id of the item it currently shows.
            itemView.setOnClickListener(v -> {
                presenter.openFunction(TAX_GUIDE_CATEGORY, info.id);
            });
        }
    }
}
