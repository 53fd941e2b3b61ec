/*
 * LiveData that holds an ApiResponse wrapping a list of TaxUnit. Each override only calls the
 * LiveData method it replaces, so registering observers, delivering values and the active and
 * inactive callbacks all behave exactly as in plain LiveData.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.model;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnerio.ekaikai.data.ApiResponse;

import java.util.List;

public class TaxUnitLiveData extends LiveData<ApiResponse<List<TaxUnit>>> {
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<ApiResponse<List<TaxUnit>>> observer) {
        super.observe(owner, observer);
    }

    /**
     * An observer added here counts as active until removeObserver is called, because it has no
     * lifecycle owner.
     */
    @Override
    public void observeForever(@NonNull Observer<ApiResponse<List<TaxUnit>>> observer) {
        super.observeForever(observer);
    }

    @Override
    public void removeObserver(@NonNull Observer<ApiResponse<List<TaxUnit>>> observer) {
        super.removeObserver(observer);
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        super.removeObservers(owner);
    }

    /**
     * Can be called from any thread: the value is handed to the main thread, and when several
     * posts arrive before that runs, observers get only the last one.
     */
    @Override
    public void postValue(ApiResponse<List<TaxUnit>> value) {
        super.postValue(value);
    }

    /**
     * Must run on the main thread; it delivers the value at once to every active observer.
     */
    @Override
    public void setValue(ApiResponse<List<TaxUnit>> value) {
        super.setValue(value);
    }

    @Nullable
    @Override
    public ApiResponse<List<TaxUnit>> getValue() {
        return super.getValue();
    }

    /**
     * LiveData calls this when the number of active observers goes from zero to one.
     */
    @Override
    protected void onActive() {
        super.onActive();
    }

    /**
     * LiveData calls this when the number of active observers drops back to zero.
     */
    @Override
    protected void onInactive() {
        super.onInactive();
    }

    @Override
    public boolean hasObservers() {
        return super.hasObservers();
    }

    @Override
    public boolean hasActiveObservers() {
        return super.hasActiveObservers();
    }
}
