/*
 * Fills item_main_function_grid cells with a FunctionMenuItem's title and icon, and opens the
 * item's function through the FunctionHandler passed in. There is no analytics call and no tinting
 * here.
 */
package com.calnerio.ekaikai.launcher.widget.item;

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

public class MainFunctionItemGridViewBinder extends ItemViewBinder<FunctionMenuItem, MainFunctionItemGridViewBinder.ViewHolder> {

    /**
     * The EMPTY initializer is overwritten by the constructor argument.
     */
    private FunctionHandler opener = FunctionHandler.EMPTY;

    public MainFunctionItemGridViewBinder(FunctionHandler opener) {
        this.opener = opener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_function_grid, parent, false);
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
         * Starts empty and is reset on every bind, because holders are reused for other items.
         */
        private String funcId = "";

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            // Installed once per holder, so the click uses the funcId current at tap time.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            opener.openFunction(funcId, null);
        }

        /**
         * Only title, icon and id are bound; the icon's tint comes from the layout.
         */
        void bind(FunctionMenuItem item) {
            titleView.setText(item.title);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;

        }
    }
}
