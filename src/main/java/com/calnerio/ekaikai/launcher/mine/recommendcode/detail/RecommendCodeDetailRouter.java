/*
 * Navigation out of the referral-code detail page, used by its view model: to the edit page with a
 * mode flag, or back to the mine page.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.launcher.mine.MinePage;
import com.calnerio.ekaikai.launcher.mine.recommendcode.edit.RecommendCodeEditPage;

public class RecommendCodeDetailRouter extends PageRouter<RecommendCodeDetailPage> {

    public void toRecommendEditPage(boolean toModifyPage) {
        PageTransferParams params = new PageTransferParams();
        // The "isEditPage" key must match the key RecommendCodeEditPage reads from its arguments,
        // or the edit page falls back to add mode.
        params.pageParams.putBoolean("isEditPage", toModifyPage);
        getNavigator().showPage(RecommendCodeEditPage.class, params);
    }

    public void toMinePage() {
        getNavigator().showPage(MinePage.class, null);
        // The back stack is cleared after the mine page is shown, so back does not return here.
        getNavigator().clearBackStack();
    }
}
