/*
 * Binds Category items to rows whose layout depends on the pattern fixed at construction:
 * level-one rows show an optional icon, a title and an optional description, and level-two rows
 * show an optional icon and a title. Tapping a row calls the FunctionHandler with
 * TAX_GUIDE_CATEGORY and the category's id. The level-one and level-two view models each read that
 * id as an Integer and use it to move to the next page.
 */
package com.calnerio.ekaikai.taxguide.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.text.Category;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 攻略目录
 */
public class GuideCategoryBinder extends ItemViewBinder<Category, GuideCategoryBinder.CategoryViewHolder> {

    /**
     * The pattern constants pick the row layout in onCreateViewHolder and decide in fillData
     * whether the description is filled.
     */
    public static final String PATTERN_LEVEL_ONE = "PATTERN_LEVEL_ONE";

    public static final String PATTERN_LEVEL_TWO = "PATTERN_LEVEL_TWO";

    /**
     * Key sent on every tap; both handlers act only when they receive this key.
     */
    public static final String TAX_GUIDE_CATEGORY = "TAX_GUIDE_CATEGORY";

    public static final String ID = "id";

    private String pattern;

    private FunctionHandler functionHandler;


    public GuideCategoryBinder(String pattern, FunctionHandler functionHandler) {
        this.pattern = pattern;
        this.functionHandler = functionHandler;
    }

    @NonNull
    @Override
    protected CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {

        View root = null;

        // The pattern must be one of the two constants; otherwise root stays null and no row view
        // exists for the holder.
        switch (pattern) {
            case PATTERN_LEVEL_ONE:
                root = inflater.inflate(R.layout.item_guide_level_one, parent, false);
                break;
            case PATTERN_LEVEL_TWO:
                root = inflater.inflate(R.layout.item_guide_level_two, parent, false);
                break;
        }
        return new CategoryViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CategoryViewHolder holder, @NonNull Category item) {

        holder.fillData(item);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView titleView;

        private TextView descView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_icon);

            titleView = itemView.findViewById(R.id.tv_title);

            descView = itemView.findViewById(R.id.tv_desc);
        }

        public void fillData(Category item) {

            // Visibility is set in both branches because holders are recycled; otherwise an icon
            // left visible by a previous item would keep showing that item's image.
            if (!TextUtils.isEmpty(item.image)) {
                //加载图片
                iconView.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(item.image).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // Only level-one rows carry a description; level-two rows leave descView untouched.
            switch (pattern) {
                case PATTERN_LEVEL_ONE:
                    if(TextUtils.isEmpty(item.description)){
                        descView.setVisibility(View.GONE);
                    }else {//描述
                        descView.setVisibility(View.VISIBLE);
                        descView.setText(item.description);
                    }
                    break;
            }

            titleView.setText(item.name);

            itemView.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(Category item, View view) {
            // Only the id travels with the tap, and the receiving view model casts it to Integer.
            functionHandler.openFunction(TAX_GUIDE_CATEGORY, item.id);
        }
    }
}
