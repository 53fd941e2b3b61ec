/*
 * Supplies the navigation page's two ViewModels. It acts both as the page's ViewModelHub and as
 * the ViewModelProvider.Factory that builds them from application-wide singletons. Each create
 * helper passes this object as its own factory.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;

public class NavigationViewModelFactory extends BasePageFragment.ViewModelHub implements ViewModelProvider.Factory {

    DeviceViewModel createDeviceViewModel() {
        return getActivityViewModelWithFactory(DeviceViewModel.class, this);
    }

    UserInfoViewModel createUserInfoViewModel() {
        return getActivityViewModelWithFactory(UserInfoViewModel.class, this);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        TcboxAppContext appContext = TcboxAppContext.getInstance();
        // isAssignableFrom matches the requested class or any supertype of DeviceViewModel, so a
        // request for plain ViewModel also gets a DeviceViewModel.
        if (modelClass.isAssignableFrom(DeviceViewModel.class)) {

            // Dependencies are read from the TcboxAppContext and TaxComponent singletons on each
            // call.
            return (T) new DeviceViewModel(TaxComponent.getInstance().getApplication(), appContext.getTaxHost(), appContext.getUseCaseHub(),appContext.getTaxDeviceSettings());

        } else if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {

            return (T) new UserInfoViewModel(TaxComponent.getInstance().getApplication(), appContext.getUserManager(), appContext.getUseCaseHub());

        } else {
            // Any other class, including unrelated ViewModels, fails here.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }

}
