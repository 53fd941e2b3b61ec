/*
 * Picks the loan schedule page to host from the string extra under FUNCTION_ID, matched against
 * the PATTERN_ constants.
 */
package com.calnerio.ekaikai.finance.loan.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.finance.loan.ui.schedule.detail.PageScheduleDetail;
import com.calnerio.ekaikai.finance.loan.ui.schedule.main.PageScheduleQuery;

public class LoanFunctionActivity extends ViewPageActivity {
    public static final String FUNCTION_ID = "function_id";
    /**
     * Both patterns must stay distinct compile-time constants, since they serve as case labels in
     * the string switch below.
     */
    public static final String PATTERN_SCHEDULE_QUERY = "";
    public static final String PATTERN_SCHEDULE_DETAIL = "DETAIL";


    @Override
    protected Fragment createFirstFragment() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(FUNCTION_ID);
        ViewPage result = null;
        switch (stringExtra) {
            case PATTERN_SCHEDULE_QUERY:
                result = new PageScheduleQuery();
                break;
            case PATTERN_SCHEDULE_DETAIL:
                result = new PageScheduleDetail();
                break;
            // A value matching neither pattern leaves result null, and that is what
            // createFirstFragment returns.
            default:
                break;
        }
        return result;
    }

}
