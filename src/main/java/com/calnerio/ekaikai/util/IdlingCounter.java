package com.calnerio.ekaikai.util;

import android.support.annotation.NonNull;
import android.support.test.espresso.IdlingResource;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An idling resource that manages a count of requests that perform some asynchronous operation.
 * Incrementing the count when you make a call returning a simple boolean when the count
 * is 0; when that latter value occurs, the callback stored in {@link #callback} will be
 * executed.
 */
public final class IdlingCounter implements IdlingResource {
    // Guaranteed to be thread-safe
    private final String name;
    // Guaranteed to be thread-safe
    private final AtomicInteger counter;
    // Volatile because the callback may be set and read on different threads.
    private volatile ResourceCallback callback;

    /**
     * Create a new idling resource with the given name.
     */
    public IdlingCounter(@NonNull String name) {
        this.name = Preconditions.checkNotNull(name);
        this.counter = new AtomicInteger(0);
    }

    @Override public String getName() {
        return this.name;
    }

    @Override public boolean isIdleNow() {
        return this.counter.get() == 0;
    }

    @Override public void registerIdleTransitionCallback(ResourceCallback callback) {
        this.callback = callback;
    }

    /**
     * Increases the count of ongoing requests.
     */
    public void increment() {
        counter.getAndIncrement();
    }

    /**
     * Decreases the count of ongoing requests.
     */
    public void decrement() {
        // We have to be careful to get the return value here otherwise the
        // timing of the increment and decrement methods, executed on different
        // threads can have the test see zero immediately before an increment;
        // using the return value ensures the test only sees the zero at the
        // right time, i.e., when the atomic value is actually decremented
        // to be zero.
        int value = counter.decrementAndGet();
        if (value == 0 && callback != null) {
            callback.onTransitionToIdle();
        }

        if (value < 0) {
            throw new IllegalArgumentException("Counter has been corrupted!");
        }
    }
}
