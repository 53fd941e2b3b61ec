/*
 * Sends the login page onward to registration through its controller.
 */
package com.calnerio.ekaikai.launcher.mine.user.login;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class EKKLoginViewModel extends PageViewModel {

    public EKKLoginViewModel() {
    }

    public void nextPage() {
        // Throws ClassCastException unless the page router is a LoginController.
        LoginController controller = (LoginController) getPageRouter();
        controller.toRegister();
    }
}
