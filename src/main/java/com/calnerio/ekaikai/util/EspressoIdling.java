package com.calnerio.ekaikai.util;

import android.support.test.espresso.IdlingResource;

/**
 * Holds a static {@link IdlingCounter} that can be registered with Espresso as the
 * global idling resource.
 */
public class EspressoIdling {
    /**
     * Shared by every caller, so increments and decrements from different code paths must pair up.
     */
    private static final IdlingCounter counter = new IdlingCounter("GLOBAL");

    public static void increment() {
        counter.increment();
    }

    public static void decrement() {
        counter.decrement();
    }

    public static IdlingResource getIdlingResource() {
        return counter;
    }
}
