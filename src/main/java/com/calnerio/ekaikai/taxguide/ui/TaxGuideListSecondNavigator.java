/*
 * Routes from the level-two page; toPageArticle passes null parameters because the article page
 * reads its category from the activity-scoped argument view model.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class TaxGuideListSecondNavigator extends PageRouter<PageListTaxGuideSecond> {
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageArticle() {

        getNavigator().showPage(PageArticleList.class,null);
    }
}
