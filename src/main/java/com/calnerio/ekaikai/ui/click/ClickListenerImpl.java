/*
 * Forwards a View click to a ClickCallback, tagged with the integer id given at construction. This
 * lets one callback serve many views and tell them apart by that id.
 */
package com.calnerio.ekaikai.ui.click;

import android.view.View;

public final class ClickListenerImpl implements View.OnClickListener {
    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    final ClickCallback callback;
    final int callbackId;

    public ClickListenerImpl(ClickCallback callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View view) {
        callback._internalCallbackOnClick(callbackId, view);
    }
}
