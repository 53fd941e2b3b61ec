/*
 * Routes the company form page: back handling is left to PageRouter, and toSuccessPage shows the
 * success page and then clears the navigator's back stack.
 */
package com.calnerio.ekaikai.auth.ui.addcompany;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.auth.ui.success.PageApplySuccess;

/**
 * 企业实名认证信息补充
 */
public class PageCompanyPresenter extends PageRouter<PageCompanyAdd> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    /**
     * 跳转申请成功页
     */
    public void toSuccessPage() {
        getNavigator().showPage(PageApplySuccess.class, null);
        getNavigator().clearBackStack();
    }
}
