package com.bralevex.tcbox.flashdrawer.util;

import android.support.test.espresso.IdlingResource;
import android.support.test.espresso.idling.CountingIdlingResource;

/**
 * Counts the use cases running, so that tests can wait until none is.
 */
public class EspressoIdlingResource {
    private static final CountingIdlingResource COUNTING_RESOURCE = new CountingIdlingResource("GLOBAL");

    public static void increment() {
        COUNTING_RESOURCE.increment();
    }

    public static void decrement() {
        COUNTING_RESOURCE.decrement();
    }

    public static IdlingResource getIdlingResource() {
        return COUNTING_RESOURCE;
    }
}
