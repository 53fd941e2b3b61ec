/*
 * Chooses the first page this activity shows from the launching intent's "TYPE" extra. Only
 * "SHOW_REPORT_RESULT" opens PageShowReport. Missing extras, a null or empty type, "CREDIT_REPORT"
 * and any other value all open PageReportCredit.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.ui.credit.report.PageReportCredit;
import com.calnerio.ekaikai.finance.loan.ui.credit.show.PageShowReport;

public class CreditActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return new PageReportCredit();
        } else {
            String type = extras.getString("TYPE");
            // Bundle.getString returns null for an absent key, so this check has to come before
            // equals is called on type.
            if (TextUtils.isEmpty(type)) {
                return new PageReportCredit();
            } else if (type.equals("CREDIT_REPORT")) {
                return new PageReportCredit();
            } else if (type.equals("SHOW_REPORT_RESULT")) {
                return new PageShowReport();
            } else {
                return new PageReportCredit();
            }
        }
    }
}
