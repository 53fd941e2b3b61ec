/*
 * Router for the personal home page that adds nothing beyond PageRouter: back handling defers to
 * the base class, and forgotPwd has no body.
 */
package com.calnerio.ekaikai.launcher.mine.myekp.main;

import com.calnerio.ekaikai.app.baac.PageRouter;

/**
 * 我的易开开首页
 */
public class MyEkpPresenter extends PageRouter<MyEkpFragment> {
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    public void forgotPwd() {
    }
}
