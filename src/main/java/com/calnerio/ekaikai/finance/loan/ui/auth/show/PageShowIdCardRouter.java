/*
 * Navigation for the ID card page. toAuthIdCard shows PageIdCardInfo with the given params and
 * then clears the back stack. handleBackPressed returns false.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.show;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.PageIdCardInfo;

public class PageShowIdCardRouter extends PageRouter<PageIdCardInfo> {
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toAuthIdCard(PageTransferParams params) {
        getNavigator().showPage(PageIdCardInfo.class, params);
        getNavigator().clearBackStack();
    }
}
