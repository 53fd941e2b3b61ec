package com.calnerio.ekaikai.taxschool.report;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class ReportComponent extends BasePageFragment.ViewModelHub {
    /**
     * Hands out the ReportViewModel obtained through the hub's getViewModel.
     */
    public ReportViewModel getReportViewModel() {
        return getViewModel(ReportViewModel.class);
    }
}
