/*
 * Typed hub for the service tab: getViewModel fetches ServiceViewModel through
 * getActivityViewModel.
 */
package com.calnerio.ekaikai.launcher.service;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class ServiceViewModelProvider extends ViewPage.ViewModelHub {

    ServiceViewModel getViewModel() {
        return getActivityViewModel(ServiceViewModel.class);
    }
}
