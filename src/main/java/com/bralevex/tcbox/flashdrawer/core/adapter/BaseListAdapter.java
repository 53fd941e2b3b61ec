/*
 * Base for ListView adapters over a list: it serves the count, the items and the ids, and keeps a
 * LayoutInflater that subclasses use when they build rows.
 */
package com.bralevex.tcbox.flashdrawer.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses build the item views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0; a given list is kept as passed,
        // so later changes to it show through.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list changes.
        return position;
    }
}
