/*
 * Lets the apply-success page fetch its ApplySuccessViewModel through the hub's
 * getActivityViewModel, not through getViewModel as the qualification page does.
 */
package com.calnerio.ekaikai.certification.ui.success;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class ApplySuccessComponent extends ViewPage.ViewModelHub {

    public ApplySuccessViewModel getApplySuccessViewModel() {
        return getActivityViewModel(ApplySuccessViewModel.class);
    }
}
