/*
 * Navigation from the edit page back to the detail page, clearing the back stack after it is
 * shown.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.edit;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.mine.recommendcode.detail.RecommendCodeDetailPage;

public class RecommendCodeEditRouter extends PageRouter<RecommendCodeEditPage> {

    public void toRecommendDetailPage() {
        getNavigator().showPage(RecommendCodeDetailPage.class, null);
        getNavigator().clearBackStack();
    }
}
