package com.bralevex.tcbox.flashdrawer.core.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of an item view once and keeps it in the view's tag for the next bind.
 */
public final class ViewHolderHelper {

    @SuppressWarnings("unchecked")
    public static View get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }

    private ViewHolderHelper() {
    }
}
