package com.bralevex.tcbox.spbm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The classification table of one version, with its tax preferences.
 */
public class SpbmTree {
    public final String bbh;
    public final List<BmYhzc> yhzcList;

    public SpbmTree(String bbh, List<BmYhzc> yhzcList) {
        this.bbh = bbh;
        this.yhzcList = yhzcList == null ? new ArrayList<BmYhzc>() : yhzcList;
    }
}
