/*
 * View model for the detail page: it reads the referral code from the account manager and forwards
 * navigation requests to the page router.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.detail;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;

public class RecommendCodeDetailViewModel extends PageViewModel {

    public void toRecommendEditPage() {
        RecommendCodeDetailRouter pageRouter = (RecommendCodeDetailRouter) getPageRouter();
        // The router may be missing, for example when the page is not attached; the request is
        // then dropped silently.
        if (pageRouter == null) {
            return;
        }
        pageRouter.toRecommendEditPage(true);
    }

    public void toMinePage() {
        RecommendCodeDetailRouter pageRouter = (RecommendCodeDetailRouter) getPageRouter();
        if (pageRouter == null) {
            return;
        }
        pageRouter.toMinePage();
    }

    public String getReferralCode(){
        UserInfo onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser!=null) {
            return onlineUser.getReferralCode();
        }
        // An empty string instead of null keeps the data binding from receiving null when nobody
        // is signed in.
        return "";
    }
}
