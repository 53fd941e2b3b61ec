/*
 * Fills item_function_grid cells with a FunctionMenuItem's title and icon. A tap first logs an
 * analytics event through MobclickAgent and then opens the function through the FunctionHandler
 * given at construction. The holder stores the last bound funcId for both steps.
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
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class FunctionItemGridViewBinder extends ItemViewBinder<FunctionMenuItem, FunctionItemGridViewBinder.ViewHolder> {

    private FunctionHandler opener = FunctionHandler.EMPTY;

    public FunctionItemGridViewBinder(FunctionHandler opener) {
        this.opener = opener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_function_grid, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FunctionMenuItem item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        private String funcId = "";

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            // The lambda captures itemView so the click handler has a Context for the analytics
            // call.
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
        }

        private void onItemClick(View itemView, View v) {
            // The event id is the funcId itself, logged before the function opens.
            MobclickAgent.onEvent(itemView.getContext(), funcId);
            opener.openFunction(funcId, null);
        }

        /**
         * No tint is applied here, so the icon keeps whatever tint the layout or image gives it.
         */
        void bind(FunctionMenuItem item) {
            titleView.setText(item.title);
            iconView.setImageResource(item.iconId);
            funcId = item.funcId;

        }
    }
}
