/*
 * Hub that is also the ViewModelProvider.Factory for PageFinTaxUnitViewModel, whose only
 * constructor takes the Application. getCommModel passes this factory to the base hub's
 * getViewModel, so the model is built with the app-wide Application instance.
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageFinTaxUnitViewModelProvider extends ViewPage.ViewModelHub
        implements ViewModelProvider.Factory {
    public PageFinTaxUnitViewModel getCommModel(){
        return getViewModel(PageFinTaxUnitViewModel.class,this);
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts PageFinTaxUnitViewModel or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(PageFinTaxUnitViewModel.class)) {
            return (T)new PageFinTaxUnitViewModel(AppModule.getInstance().getApplication());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
