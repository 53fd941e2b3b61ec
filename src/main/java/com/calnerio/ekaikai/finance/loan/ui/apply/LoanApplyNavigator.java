/*
 * Routes the loan apply page to the protocol page, which the page director adds as a cover page
 * carrying the given transfer parameters.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import com.calnerio.ekaikai.account.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class LoanApplyNavigator
        extends PageRouter<Object> {

    public void toProtocolPage(TransferParams params) {
        getDirector().addCoverPage(ProtocolPage.class, params);
    }
}
