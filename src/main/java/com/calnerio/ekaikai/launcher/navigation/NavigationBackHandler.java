/*
 * Double-press exit for the navigation page: a press more than 2000 ms after the last recorded one
 * records the time and shows a toast, and a press inside that window finishes the activity.
 */
package com.calnerio.ekaikai.launcher.navigation;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.util.StringUtils;

public class NavigationBackHandler extends PageRouter<NavigationPage> {
    private long lastBackPressTime = 0;

    @Override
    public boolean handleBackPressed() {
        if (getPage() == null) {
            return false;
        }
        // lastBackPressTime starts at 0, so the first press only arms the exit; presses at t and
        // t+1500 ms exit, while t and t+2500 ms re-arm.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            StringUtils.showToast(getPage().getActivity(), "再点一次退出");
        } else {
            getPage().getActivity().finish();
        }
        return true;
    }
}
