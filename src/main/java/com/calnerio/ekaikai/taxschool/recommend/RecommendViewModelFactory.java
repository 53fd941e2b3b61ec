/*
 * Serves as both the ViewModel hub and the ViewModelProvider factory. createViewModel passes this
 * object to getViewModelWithFactory, which calls back into create to build a RecommendViewModel
 * bound to the application that TaxComponent holds.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class RecommendViewModelFactory extends
        BasePageFragment.ViewModelHub
        implements
        ViewModelProvider.Factory {

    RecommendViewModel createViewModel() {
        return getViewModelWithFactory(RecommendViewModel.class, this);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts RecommendViewModel or any supertype of it; every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(RecommendViewModel.class)) {
            return (T) new RecommendViewModel(
                    TaxComponent.getInstance().getApplication());
        }
        throw new IllegalArgumentException(
                "Unknown ViewModel class: " + modelClass.getName());
    }
}
