/*
 * Fills item_function_bar rows from FunctionMenuItem title, icon and tint, and routes taps to the
 * FunctionHandler given at construction. Each holder keeps the funcId from its latest bind, so a
 * tap on a recycled row reports the item it currently shows.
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
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a FunctionMenuItem to the item_function_bar row. A click opens the item's function with a
 * null second argument.
 */
public class FunctionItemBarViewBinder extends ItemViewBinder<FunctionMenuItem, FunctionItemBarViewBinder.ViewHolder> {

    /**
     * The EMPTY default is always replaced by whatever the constructor receives.
     */
    private FunctionHandler opener = FunctionHandler.EMPTY;

    public FunctionItemBarViewBinder(FunctionHandler opener) {
        this.opener = opener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_function_bar, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FunctionMenuItem item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        /**
         * Empty until the first bind; overwritten on every bind as holders are reused.
         */
        private String funcId = "";

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            // Registered once per holder; funcId is read at click time, not at creation.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            opener.openFunction(funcId, null);
        }

        void bind(FunctionMenuItem item) {
            titleView.setText(item.title);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;
            // iconColor is a color resource id, and 0 means none, so the icon falls back to
            // colorPrimary. Both branches set a tint so a reused holder never keeps the previous
            // row's color.
            if (item.iconColor != 0) {
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(item.iconColor)));
            } else {
                iconView.setImageTintList(ColorStateList.valueOf(titleView.getContext().getResources().getColor(R.color.colorPrimary)));
            }
        }
    }
}
