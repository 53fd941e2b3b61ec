/*
 * Page view model whose only method, nextPage, has no body.
 */
package com.calnerio.ekaikai.launcher.mine.myekp.main;

import com.calnerio.ekaikai.app.baac.PageViewModel;

/**
 * 我的易开开首页
 */
public class MyEkpViewModel extends PageViewModel {
    public void nextPage() {
    }
}
