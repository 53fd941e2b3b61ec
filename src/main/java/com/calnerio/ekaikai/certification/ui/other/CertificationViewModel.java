/*
 * Declares the certification page's view model, which adds no members to PageViewModel.
 */
package com.calnerio.ekaikai.certification.ui.other;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class CertificationViewModel extends PageViewModel {
}
