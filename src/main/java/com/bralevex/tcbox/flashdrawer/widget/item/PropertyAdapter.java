/*
 * Renders a TitleValue as a row for the multitype RecyclerView library. onCreateViewHolder
 * inflates the item_property layout into a PropertyViewHolder. onBindViewHolder casts the holder
 * and item and hands them to bindModel, which copies the title and value into two text views.
 * inflateHolder and bindModel are protected, so a subclass can change the layout or the binding
 * and keep the casts.
 */
package com.bralevex.tcbox.flashdrawer.widget.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.widget.item.model.TitleValue;

import me.drakeet.multitype.ItemViewBinder;

public class PropertyAdapter extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These casts hold only if this binder is registered for TitleValue items and its holders
        // come from inflateHolder; any other type throws ClassCastException.
        final PropertyViewHolder viewHolder = (PropertyViewHolder) holder;
        final TitleValue property = (TitleValue) item;
        bindModel(viewHolder, property);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected PropertyViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // list while leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.item_property, parent, false);
        return new PropertyViewHolder(view);
    }

    protected void bindModel(@NonNull PropertyViewHolder holder, @NonNull TitleValue property) {
        holder.setModel(property);

    }

    static class PropertyViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView valueView;

        PropertyViewHolder(View view) {
            super(view);
            // Both ids must exist in the inflated layout; a missing one leaves its field null, and
            // setModel then throws.
            this.titleView = view.findViewById(R.id.title);
            this.valueView = view.findViewById(R.id.value);

        }

        public void setModel(TitleValue model) {
            this.titleView.setText(model.title);
            this.valueView.setText(model.value);
        }
    }
}
