/*
 * Application-backed view model holding one int that starts at 0 and is read and written through
 * getData and setData with no checks.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * index model view
 */
public class NavigationViewModel extends AndroidViewModel {
    private int data = 0;

    public NavigationViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
