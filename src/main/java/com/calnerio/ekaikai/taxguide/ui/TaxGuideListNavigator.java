/*
 * Routes from the level-one page: back presses are not consumed, toPageLevelTwo shows the
 * level-two page, and toPageArticle covers this page with the article list, both without
 * parameters.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class TaxGuideListNavigator extends PageRouter<PageListTaxGuide> {


    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void toPageLevelTwo() {

        getNavigator().showPage(PageListTaxGuideSecond.class, null);
    }

    public void toPageArticle() {

        getNavigator().addCoverPage(PageArticleList.class, null);
    }
}
