/*
 * Routes the post-order page to ProtocolActivity by handing the given scene parameters to the
 * navigator's cutTo call.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import com.calnerio.ekaikai.account.page.protocol.ProtocolActivity;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.SceneParams;

public class PageLoanPostOrderNavigator extends PageRouter<PageLoanPostOrder> {

    public void toProtocolPage(SceneParams params) {
        getNavigator().cutTo(ProtocolActivity.class, params);
    }
}
