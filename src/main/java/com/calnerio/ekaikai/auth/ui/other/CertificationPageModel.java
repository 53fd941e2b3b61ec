/*
 * Groups the view models used by the certification page and exposes the activity-scoped
 * CertificationViewModel.
 */
package com.calnerio.ekaikai.auth.ui.other;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class CertificationPageModel extends ViewPage.ViewModelHub{
    public CertificationViewModel getCertificationViewModel() {
        return getActivityViewModel(CertificationViewModel.class);
    }
}
