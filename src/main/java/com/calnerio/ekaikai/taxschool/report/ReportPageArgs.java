/*
 * Gives ReportPage the ReportViewModel held by this view model hub.
 */
package com.calnerio.ekaikai.taxschool.report;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class ReportPageArgs extends ViewPage.ViewModelHub {

    public ReportViewModel getReportViewModel(){
        return getViewModel(ReportViewModel.class);
    }

}
