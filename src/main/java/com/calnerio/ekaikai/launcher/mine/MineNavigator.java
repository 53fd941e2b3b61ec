/*
 * Turns the mine page's navigation requests into router calls: showPage opens the recommend-code
 * edit and detail pages, and cutTo switches to RecommendCodeActivity or IdCardInfoActivity. Every
 * method reaches its target through getNavigator(), which it inherits from PageRouter.
 */
package com.calnerio.ekaikai.launcher.mine;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.launcher.mine.recommendcode.RecommendCodeActivity;
import com.calnerio.ekaikai.launcher.mine.recommendcode.detail.RecommendCodeDetailPage;
import com.calnerio.ekaikai.launcher.mine.recommendcode.edit.RecommendCodeEditPage;

public class MineNavigator extends PageRouter<MinePage> {

    public void toRecommendEditPage() {
        PageTransferParams transferParams = new PageTransferParams();
        transferParams.pageParams.putBoolean("isEditPage", false);
        getNavigator().showPage(RecommendCodeEditPage.class, transferParams);
    }


    public void toRecommendDetailPage() {
        getNavigator().showPage(RecommendCodeDetailPage.class, null);
    }

    /**
     * isEditPage is stored under the same key that RecommendCodeActivity reads from its intent.
     * There, true selects the detail page and false selects the edit page.
     */
    public void toRecommendCodeActivity(boolean isEditPage) {
        SceneParams transferParams = new SceneParams(false, false);
        transferParams.sceneParams.putBoolean("isEditPage", isEditPage);
        getNavigator().cutTo(RecommendCodeActivity.class, transferParams);
    }

    public void toAuthPage(SceneParams params) {
        getNavigator().cutTo(IdCardInfoActivity.class, params);
    }
}
