/*
 * Declares no members beyond those inherited from PageViewModel.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.map;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class PageTaxMapViewModel extends PageViewModel {

}
