/*
 * Holds one level of a catalog tree in mutable public fields: its depth, the selected index (-1
 * when nothing is selected), the parent record and the child records.
 */
package com.bralevex.tcbox.flashdrawer.goods.spbm.ui.catalog;

import com.bralevex.tcbox.spbm.model.SpbmRecord;

import java.util.ArrayList;
import java.util.List;

public class SpbmCatalog {
    public int level = 0;
    public int selected = -1;
    public SpbmRecord parent;
    public List<SpbmRecord> items = new ArrayList<>();

    @Override
    public String toString() {
        // Puts each field on its own line, so logged output spans several lines.
        return "SpbmCatalog{\n" +
                "level=" + level +
                "\n, selected=" + selected +
                "\n, parent=" + parent +
                "\n, items=" + items +
                "\n}\n";
    }
}
