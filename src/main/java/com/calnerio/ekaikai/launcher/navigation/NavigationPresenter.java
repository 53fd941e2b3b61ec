/*
 * Handles back presses on the navigation page with a double-press exit.
 */
package com.calnerio.ekaikai.launcher.navigation;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.bralevex.tcbox.ui.base.ViewUtils;

public class NavigationPresenter extends PageRouter<NavigationFragment> {

    private long lastBackPressTime = 0;

    @Override
    public boolean handleBackPressed() {
        // Without an attached page, the press is left unhandled.
        if (getPage() == null) {
            return false;
        }
        // 如果两次点击时间小于2s，则退出应用
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // A press more than 2000 ms after the last recorded one only records the time and
            // shows an exit prompt. A press within 2000 ms finishes the activity, and either way
            // the press is consumed.
            lastBackPressTime = System.currentTimeMillis();
            ViewUtils.showShortToast("再点一次退出");
        } else {
            getPage().getActivity().finish();
        }
        return true;
    }
}
