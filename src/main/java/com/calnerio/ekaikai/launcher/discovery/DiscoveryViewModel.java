/*
 * Lifecycle ViewModel for the discovery page; it holds no state.
 */
package com.calnerio.ekaikai.launcher.discovery;

import android.arch.lifecycle.ViewModel;

public class DiscoveryViewModel extends ViewModel {


}
