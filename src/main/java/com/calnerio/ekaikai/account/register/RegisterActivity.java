/*
 * Page-based activity whose first fragment is VerifyPage, so the flow opens on verification before
 * any other page.
 */
package com.calnerio.ekaikai.account.register;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.verify.ui.VerifyPage;
import com.calnerio.ekaikai.app.baac.BasePageActivity;

public final class RegisterActivity extends BasePageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new VerifyPage();
    }
}
