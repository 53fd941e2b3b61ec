/*
 * Parameters for a page switch: pageParams becomes the target fragment's arguments; both
 * collections start empty and are filled in place.
 */
package com.calnerio.ekaikai.app.baac;

import android.os.Bundle;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TransferParams {
    public final Bundle pageParams = new Bundle();
    public final List<Pair> sharedElements = new ArrayList<>();
}
