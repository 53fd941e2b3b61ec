/*
 * Carries a page's argument bundle and a list of shared-element pairs from one page to the next.
 */
package com.calnerio.ekaikai.app.baac;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PageTransferParams {
    public final Bundle pageParams = new Bundle();
    public final List<Pair> sharedElements = new ArrayList<>();
}
