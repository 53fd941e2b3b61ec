/*
 * Routes from the first category level. handleBackPressed always returns false, and toPageLevelTwo
 * opens TaxGuideListTwoFragment with no parameters.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class TaxGuideListPresenter extends PageRouter<TaxGuideListFragment> {
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageLevelTwo() {
        getDirector().showPage(TaxGuideListTwoFragment.class, null);
    }
}
