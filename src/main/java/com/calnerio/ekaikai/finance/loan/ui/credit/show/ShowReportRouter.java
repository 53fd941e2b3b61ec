/*
 * Routes from the score page to the credit report page by showing that page and then clearing the
 * back stack; back presses are left to the base router.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.show;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.finance.loan.ui.credit.report.PageReportCredit;

public class ShowReportRouter extends PageRouter<PageReportCredit> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toCreditReportPage() {
        getNavigator().showPage(PageReportCredit.class, null);
        getNavigator().clearBackStack();
    }
}
