/*
 * Keeps the current invoice type code, starting from the one AppController holds, and shows its
 * name in the given text view. show builds a popup from the tax disk's list of type codes each
 * time it opens. A pick, or a direct call to select, stores the code, updates the text and
 * notifies every registered listener in the order they were added.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import android.app.Activity;
import android.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxListener;
import com.bralevex.tcbox.flashdrawer.core.fplx.FpLxSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice type picker of a toolbar: a menu of the types the disk supports; the picked type
 * is shown in the text view and told to the listeners.
 */
public class FpLxMenu implements FpLxSelector {
    private final Activity activity;
    private final TextView textView;
    private final List<FpLxListener> listeners = new ArrayList<>();
    /**
     * Only select changes this after construction; the popup goes through select too.
     */
    private String fpLxDm;

    public FpLxMenu(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        this.fpLxDm = AppController.getInstance().getFpLxDm();
        textView.setText(nameOf(fpLxDm));
    }

    @Override
    public void addListener(FpLxListener listener) {
        listeners.add(listener);
    }

    @Override
    public String getFpLxDm() {
        return fpLxDm;
    }

    public void show(View anchor) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        final List<String> codes = AppController.getInstance().getTaxHost().getTaxDiskInfo().getFpLxDmList();
        // Item id and order are both the list index, so the click handler maps an item back to its
        // code, e.g. the third code gets id 2.
        for (int i = 0; i < codes.size(); i++) {
            menu.getMenu().add(0, i, i, nameOf(codes.get(i)));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                select(codes.get(item.getItemId()));
                return true;
            }
        });
        menu.show();
    }

    /**
     * Picks a type: shows it and tells every listener.
     */
    public void select(String code) {
        fpLxDm = code;
        textView.setText(nameOf(code));
        // Iterates over a copy so a listener that registers another during the callback does not
        // disturb the loop; the newly added one is first told on the next pick.
        for (FpLxListener listener : new ArrayList<>(listeners)) {
            listener.onFpLxChanged(code);
        }
    }

    private static String nameOf(String code) {
        for (int i = 0; i < FlashConfig.INVOICE_TYPE_CODES.length; i++) {
            if (FlashConfig.INVOICE_TYPE_CODES[i].equals(code)) {
                return FlashConfig.INVOICE_TYPE_NAMES[i];
            }
        }
        // Codes missing from the config table show as the code itself, and null shows as empty
        // text.
        return code == null ? "" : code;
    }
}
