/*
 * Navigation router for RegisterPage; it adds nothing beyond the base back-press handling.
 */
package com.calnerio.ekaikai.launcher.mine.user.register;

import com.calnerio.ekaikai.app.baac.PageRouter;

public class RegisterController extends PageRouter<RegisterPage> {

    public RegisterController() {
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }
}
