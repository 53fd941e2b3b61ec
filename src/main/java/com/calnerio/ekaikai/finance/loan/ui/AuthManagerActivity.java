/*
 * Hosts an authentication list page chosen by the launching intent's integer extra "activityFlag".
 */
package com.calnerio.ekaikai.finance.loan.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.auth.ui.companyauth.PageCompanyAuthList;
import com.calnerio.ekaikai.auth.ui.personauth.PagePersonAuthList;

public class AuthManagerActivity extends ViewPageActivity{
    @Override
    protected Fragment createFirstFragment() {
        Intent intent = getIntent();
        if(intent !=null){
            // A missing extra yields -1; value 2 opens the personal list, while 1, -1, any other
            // value or a null intent open the company list.
            int activityFlag = intent.getIntExtra("activityFlag",-1);
            switch (activityFlag) {
                case 1:
                    return new PageCompanyAuthList();
                case 2:
                    return new PagePersonAuthList();
                default:
                    return new PageCompanyAuthList();
            }
        }
        return new PageCompanyAuthList();
    }
}
