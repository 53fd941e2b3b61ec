/*
 * Hosts the ID card flow and picks its first page from the launching intent. PageShowIdCard is
 * used when the boolean extra KEY_AUTH_STATUS is true; otherwise PageIdCardInfo is used. The
 * intent's whole extras bundle becomes the chosen page's arguments.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.show.PageShowIdCard;

public class IdCardInfoActivity extends ViewPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return onSwitchPage();
    }

    public ViewPage onSwitchPage() {

        //get auth status from the extras, if authenticated then switch to show info
        Intent intent = getIntent();
        boolean authStatus = false;
        // Stays null when there is no intent or no extras, so the page then gets null arguments
        // and authStatus stays false.
        Bundle bundle = null;

        if(intent != null) {
            bundle = getIntent().getExtras();
            if(bundle != null)
                authStatus = bundle.getBoolean("KEY_AUTH_STATUS", false);
        }

        // Example: extras holding KEY_AUTH_STATUS=true give PageShowIdCard; a missing key gives
        // PageIdCardInfo.
        ViewPage page = authStatus ? new PageShowIdCard() : new PageIdCardInfo();
        page.setArguments(bundle);

        return page;
    }


}
