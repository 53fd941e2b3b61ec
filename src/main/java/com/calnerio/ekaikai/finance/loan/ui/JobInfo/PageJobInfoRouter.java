/*
 * Navigation for the job-info page, taking the protocol route requested by its view model to the
 * page navigator.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import com.calnerio.ekaikai.account.page.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

public class PageJobInfoRouter extends PageRouter<PageJobInfo> {
    public PageJobInfoRouter() {
    }

    public void toProtocolPage(PageTransferParams p) {
        // Stacks the protocol page on top as a cover page.
        getNavigator().addCoverPage(ProtocolPage.class, p);
    }
}
