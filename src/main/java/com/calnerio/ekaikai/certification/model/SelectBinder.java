/*
 * Binds QuaItem rows to the item_select layout as a content line with an optional divider. A tap
 * anywhere on the row becomes a FunctionHandler call carrying the row id as a string and the
 * item's content.
 */
package com.calnerio.ekaikai.certification.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

public class SelectBinder extends ItemViewBinder<QuaItem, SelectBinder.ViewHolder> {

    private FunctionHandler functionListener;

    /**
     * Leaves functionListener null, so taps do nothing.
     */
    public SelectBinder() {
    }

    public  SelectBinder(FunctionHandler listener) {
        this.functionListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_select, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuaItem Item) {
        holder.showUi(Item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private View divideView;
        /**
         * Holds the same view passed to super, which the inherited itemView field also refers to.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentView = itemView.findViewById(R.id.content);
            divideView = itemView.findViewById(R.id.divide);
        }

        public void showUi(QuaItem item) {
            if (item == null) {
                return;
            }
            contentView.setText(item.content);
            if (item.divide) {
                divideView.setVisibility(View.VISIBLE);
            } else {
                divideView.setVisibility(View.GONE);
            }

            // The listener captures the item bound now and is replaced on each bind, so a recycled
            // row reports its current item; it sends item.content, not the displayed text.
            itemView.setOnClickListener(v -> onClick(item, v));
        }

        private void onClick(QuaItem item, View view ) {
          if (functionListener != null) {
              functionListener.openFunction(item.id + "", item.content);
          }
        }
    }
}
