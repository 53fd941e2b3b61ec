/*
 * Turns navigation requests from the order list's view model into navigator calls. Detail and
 * ID-card info open as cover pages, credit and ID-card authentication switch activities, and the
 * ID-card edit page is shown with the back stack cleared.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.finance.loan.ui.auth.edit.PageEditIdCard;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.IdCardInfoActivity;
import com.calnerio.ekaikai.finance.loan.ui.auth.idcard.PageIdCardInfo;
import com.calnerio.ekaikai.finance.loan.ui.schedule.credit.CreditActivity;
import com.calnerio.ekaikai.finance.loan.ui.schedule.detail.PageScheduleDetail;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase.OrderInfo;

public class PageScheduleListRouter extends PageRouter<PageScheduleList> {

    public void toPageDetail() {
        // No parameters are passed; openFunction stores the tapped order in the shared orderInfo
        // before calling this.
        getNavigator().addCoverPage(PageScheduleDetail.class, null);
    }

    public void toPageIdCardInfo(String authId) {
        PageTransferParams params = new PageTransferParams();
        // The id is passed under "orderId", together with an "oldOrder" flag set to true.
        params.pageParams.putString("orderId",authId);
        params.pageParams.putBoolean("oldOrder",true);
        getNavigator().addCoverPage(PageIdCardInfo.class, params);
    }

    public void toCreditPage(OrderInfo order){
        SceneParams params = new SceneParams(false,false);
        // The whole order goes across as a Serializable under "orderInfo".
        params.sceneParams.putSerializable("orderInfo",order);
        getNavigator().cutTo(CreditActivity.class,params);
    }

    public void toAuthIdCard(SceneParams params){
        getNavigator().cutTo(IdCardInfoActivity.class,params);
    }

    public void toIdCardDetail(PageTransferParams params){
        getNavigator().showPage(PageEditIdCard.class,params);
        getNavigator().clearBackStack();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }
}
