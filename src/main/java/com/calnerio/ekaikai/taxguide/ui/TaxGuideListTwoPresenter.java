/*
 * Routes from the second category level. handleBackPressed always returns false, and toPageArticle
 * opens ArticleFragment without parameters.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class TaxGuideListTwoPresenter extends PageRouter<TaxGuideListTwoFragment> {

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageArticle() {
        getDirector().showPage(ArticleFragment.class, null);
    }
}
