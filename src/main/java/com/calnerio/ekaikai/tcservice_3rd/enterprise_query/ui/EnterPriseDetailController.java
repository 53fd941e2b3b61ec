/*
 * Router for the detail page: backToPreView asks the page director to show the previous page, and
 * back presses keep the base router's handling.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class EnterPriseDetailController extends PageRouter<EnterPriseQueryFragment> {


    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void backToPreView() {
        getDirector().backToPrePage();
    }
}
