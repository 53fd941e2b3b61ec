package com.calnerio.ekaikai.app.ui;

import android.arch.lifecycle.MutableLiveData;

/**
 * A value that pages observe for their view models' status and results: a MutableLiveData under
 * the name the view models use.
 */
public class ObservableValue<T> extends MutableLiveData<T> {
}
