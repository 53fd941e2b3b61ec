/*
 * Router for PageOk. It can lay ProtocolPage over the current page through the navigator from the
 * base PageRouter.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import com.calnerio.ekaikai.account.page.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;

public class PageOkPresenter extends PageRouter<PageOk> {
    public void toProtocolPage(PageTransferParams params) {
        // The target is added as a cover page rather than a replacement. The caller's params are
        // passed through unchanged.
        getNavigator().addCoverPage(ProtocolPage.class, params);
    }
}
