package com.bralevex.tcbox.flashdrawer.staff.login.ui.adapter;

import android.view.View;

import com.bralevex.tcbox.flashdrawer.staff.login.ui.model.PageEntry;

/**
 * The click on an entry of the user page.
 */
public final class ItemListenerContract {

    public interface ItemClickListener {
        void onItemClick(View view, PageEntry item, int position);
    }

    private ItemListenerContract() {
    }
}
