/*
 * Routes from the edit page to PageShowIdCard with the given transfer parameters, then clears the
 * back stack so the pages before it are dropped from history.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.edit;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.PageIdCardInfo;
import com.calnerio.ekaikai.finance.loan.ui.auth.show.PageShowIdCard;

public class EditIdCardRouter extends PageRouter<PageIdCardInfo> {

    public void toShowAuthPage(PageTransferParams transferParams){

        getNavigator().showPage(PageShowIdCard.class, transferParams);

        //delete history
        getNavigator().clearBackStack();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false for every back press, so this router never claims one.
        return false;
    }
}
