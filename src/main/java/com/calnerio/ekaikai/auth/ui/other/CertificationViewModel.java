/*
 * An empty page view model that the certification page model looks up at activity scope.
 */
package com.calnerio.ekaikai.auth.ui.other;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class CertificationViewModel extends PageViewModel {
}
