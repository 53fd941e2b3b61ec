/*
 * Routes from the schedule list: back presses are not consumed, since handleBackPressed returns
 * false, and toPageDetail opens ScheduleDetailFragment as a cover page with no arguments.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.finance.loan.ui.schedule.detail.ScheduleDetailFragment;

public class ScheduleListPage extends PageRouter<ScheduleListFragment> {


    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageDetail() {
        getDirector().addCoverPage(ScheduleDetailFragment.class, null);
    }
}
