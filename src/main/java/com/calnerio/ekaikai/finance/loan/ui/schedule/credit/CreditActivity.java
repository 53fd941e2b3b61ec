/*
 * Activity whose first fragment is a new PageCredit, which runs the credit check for the order
 * passed in its intent.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.credit;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;

public class CreditActivity extends ViewPageActivity{
    @Override
    protected Fragment createFirstFragment() {
        return new PageCredit();
    }
}
