/*
 * Acts both as the personal home page's view-model hub and as the factory that builds the view
 * models it asks for. Each getter passes this object as the factory to
 * getActivityViewModelWithFactory. create then builds DeviceViewModel or UserInfoViewModel, wiring
 * in the application from TaxComponent and services from the TcboxAppContext singleton.
 */
package com.calnerio.ekaikai.launcher.mine.myekp.main;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;
import com.calnerio.ekaikai.launcher.navigation.DeviceViewModel;
import com.calnerio.ekaikai.launcher.navigation.UserInfoViewModel;

/**
 * 我的易开开ViewModel工厂
 */
public class MyEkpViewModelFactory extends BasePageFragment.ViewModelHub
        implements ViewModelProvider.Factory {

    DeviceViewModel getDeviceViewModel() {
        return getActivityViewModelWithFactory(DeviceViewModel.class, this);
    }

    UserInfoViewModel getUserInfoViewModel() {
        return getActivityViewModelWithFactory(UserInfoViewModel.class, this);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        TcboxAppContext appContext = TcboxAppContext.getInstance();
        // isAssignableFrom matches when modelClass is DeviceViewModel or one of its supertypes, so
        // a request for ViewModel.class would take this first branch.
        if (modelClass.isAssignableFrom(DeviceViewModel.class)) {
            return (T) new DeviceViewModel(
                    TaxComponent.getInstance().getApplication(),
                    appContext.getTaxHost(),
                    appContext.getUseCaseHub(),
                    appContext.getTaxDeviceSettings());
        }
        if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(TaxComponent.getInstance().getApplication(),
                    appContext.getUserManager(),
                    appContext.getUseCaseHub());
        }
        // Any class that neither branch matches fails with IllegalArgumentException naming that
        // class.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

}
