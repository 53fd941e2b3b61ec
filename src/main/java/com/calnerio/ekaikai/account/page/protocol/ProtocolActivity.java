/*
 * Hosts the agreement screen by returning a new ProtocolPage as the activity's first fragment.
 */
package com.calnerio.ekaikai.account.page.protocol;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;

/**
 * 协议的说明
 */
public class ProtocolActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new ProtocolPage();
    }
}
