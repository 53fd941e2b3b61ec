package com.calnerio.ekaikai.taxschool.report;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class ReportComponent extends BasePageFragment.ViewModelHub {
    /**
     * Hands out the ReportViewModel obtained through the hub's getViewModel2.
     */
    public ReportViewModel getReportViewModel() {
        return getViewModel2(ReportViewModel.class);
    }
}
