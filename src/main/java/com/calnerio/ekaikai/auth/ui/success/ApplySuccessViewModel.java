/*
 * Lets the success page trigger back navigation through its ApplySuccessPresenter router, which
 * opens MainPage.
 */
package com.calnerio.ekaikai.auth.ui.success;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class ApplySuccessViewModel extends PageViewModel {
    public void backPage(){
        ((ApplySuccessPresenter)getPageRouter()).handleBackPressed();
    }
}
