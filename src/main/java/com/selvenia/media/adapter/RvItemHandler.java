/*
 * Supplies RvAdapter's item views and receives item clicks; onItemClick does nothing unless
 * overridden.
 */
package com.selvenia.media.adapter;

import android.view.ViewGroup;

import com.selvenia.media.view.BaseView;

public abstract class RvItemHandler {

    public abstract BaseView getView(ViewGroup parent);

    public void onItemClick(Object obj){

    }
}
