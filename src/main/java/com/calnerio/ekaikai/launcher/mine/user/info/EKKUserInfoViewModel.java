/*
 * Sends the user-info page onward to registration through its controller.
 */
package com.calnerio.ekaikai.launcher.mine.user.info;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class EKKUserInfoViewModel extends PageViewModel {

    public EKKUserInfoViewModel() {
    }

    public void nextPage() {
        // Throws ClassCastException unless the page router is a UserInfoController.
        UserInfoController controller = (UserInfoController) getPageRouter();
        controller.toRegister();
    }
}
