/*
 * Empty view model that gives the about page a typed instance to fetch from its hub.
 */
package com.calnerio.ekaikai.launcher.mine.settings.about;

import android.arch.lifecycle.ViewModel;

public class AboutViewModel extends ViewModel {
}
