/*
 * Gives the certification page typed access to its CertificationViewModel, which it obtains
 * through getActivityViewModel on the shared hub.
 */
package com.calnerio.ekaikai.certification.ui.other;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class CertificationPageModels extends ViewPage.ViewModelHub {
	public CertificationViewModel getCertificationViewModel() {
		return getActivityViewModel(CertificationViewModel.class);
	}
}
