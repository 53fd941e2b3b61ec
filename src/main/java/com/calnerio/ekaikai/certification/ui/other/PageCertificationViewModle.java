/*
 * Declares a page view model that adds no members to PageViewModel.
 */
package com.calnerio.ekaikai.certification.ui.other;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class PageCertificationViewModle extends PageViewModel {
}
