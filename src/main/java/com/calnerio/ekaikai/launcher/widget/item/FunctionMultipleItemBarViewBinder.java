/*
 * Fills item_function_multiple_bar rows from a ContentMenuItem's title, content text and icon, and
 * opens the item's function on tap. The content text color depends on the funcId: a row whose id
 * equals REFERRAL_CODE_ADD gets the hint color, and every other row gets the light text color. The
 * icon tint follows the same rule as the bar binder.
 */
package com.calnerio.ekaikai.launcher.widget.item;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.launcher.function.ContentMenuItem;

import me.drakeet.multitype.ItemViewBinder;

public class FunctionMultipleItemBarViewBinder extends ItemViewBinder<ContentMenuItem, FunctionMultipleItemBarViewBinder.ViewHolder> {

    /**
     * Compared against item funcId in bind to pick the content color.
     */
    public static final String REFERRAL_CODE_ADD = "referral_code_add";
    public static final String REFERRAL_CODE_DETAIL = "referral_code_detail";

    /**
     * Has no EMPTY default, unlike the other binders; the constructor's argument is used as is.
     */
    private FunctionHandler opener;

    public FunctionMultipleItemBarViewBinder(FunctionHandler opener) {
        this.opener = opener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_function_multiple_bar, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContentMenuItem item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;

        private String funcId = "";

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            iconView = itemView.findViewById(R.id.icon);
            // Set once per holder; the click reads funcId as last bound.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            opener.openFunction(funcId, null);
        }

        /**
         * funcId must be non-null, because equals is called on it.
         */
        void bind(ContentMenuItem item) {
            titleView.setText(item.title);
            contentView.setText(item.content);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;
            // Both branches set a color so a reused holder drops the previous row's color.
            if(funcId.equals(REFERRAL_CODE_ADD)) {
                this.contentView.setTextColor(this.contentView.getResources().getColor(R.color.hint_color));
            } else {
                this.contentView.setTextColor(this.contentView.getResources().getColor(R.color.light_text_color));
            }
            // A 0 iconColor means no color resource, so colorPrimary is used instead.
            if (item.iconColor != 0) {
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(item.iconColor)));
            } else {
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(R.color.colorPrimary)));
            }
        }
    }
}
