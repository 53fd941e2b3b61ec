/*
 * Hosts the protocol screen by creating a ProtocolPage as the activity's first fragment.
 */
package com.calnerio.ekaikai.account.protocol;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.BasePageActivity;

public class ProtocolActivity extends BasePageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new ProtocolPage();
    }
}
