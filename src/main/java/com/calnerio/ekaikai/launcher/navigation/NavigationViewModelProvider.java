/*
 * Hub returned by NavigationPage.createViewModelHub; it adds the ViewModelProvider.Factory
 * interface to the inherited ViewPage.ViewModelHub behaviour.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class NavigationViewModelProvider extends ViewPage.ViewModelHub implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return null;
    }
}
