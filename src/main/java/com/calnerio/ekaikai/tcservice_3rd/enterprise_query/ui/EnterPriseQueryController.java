/*
 * Router for the query page: toDetailPage asks the page director to show EnterPriseDetailFragment
 * with empty TransferParams, and backToPreView returns to the previous page. Back presses keep the
 * base router's handling.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class EnterPriseQueryController extends PageRouter<EnterPriseQueryFragment> {

    public EnterPriseQueryController() {
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void toDetailPage() {
        getDirector().showPage(EnterPriseDetailFragment.class, new TransferParams());
    }

    public void backToPreView() {
        getDirector().backToPrePage();
    }

}
