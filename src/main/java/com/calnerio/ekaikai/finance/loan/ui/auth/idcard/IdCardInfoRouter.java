/*
 * Routes from the capture page to PageEditIdCard with the given transfer parameters, then clears
 * the back stack; handleBackPressed returns false, so back presses are not claimed here.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.idcard;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.finance.loan.ui.auth.edit.PageEditIdCard;

public class IdCardInfoRouter extends PageRouter<PageIdCardInfo> {

    public void toIdCardInfoEdit(PageTransferParams transferParams){

        getNavigator().showPage(PageEditIdCard.class, transferParams);

        //delete history
        getNavigator().clearBackStack();
    }


    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
