/*
 * Gives the success page's button the same result as a back press by calling the router's
 * handleBackPressed.
 */
package com.calnerio.ekaikai.certification.ui.success;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class ApplySuccessViewModel extends PageViewModel {
    public void backPage() {
        ((ApplySuccessRouter) getPageRouter()).handleBackPressed();
    }
}
