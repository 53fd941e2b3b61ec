/*
 * Empty view-model hub for the discovery page; it adds nothing to its base.
 */
package com.calnerio.ekaikai.launcher.discovery;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class DiscoveryController extends ViewPage.ViewModelHub {

}
