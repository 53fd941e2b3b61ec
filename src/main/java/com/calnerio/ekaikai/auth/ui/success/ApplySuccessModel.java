/*
 * Gives the apply-success page its ApplySuccessViewModel, using getActivityViewModel rather than
 * the getViewModel lookup PersonalQuaModel uses.
 */
package com.calnerio.ekaikai.auth.ui.success;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class ApplySuccessModel extends ViewPage.ViewModelHub {
    public ApplySuccessViewModel getApplySuccessViewModel(){
       return getActivityViewModel(ApplySuccessViewModel.class);
    }
}
