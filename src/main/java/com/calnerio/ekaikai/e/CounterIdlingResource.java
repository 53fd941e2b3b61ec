/*
 * Espresso idling resource that reports idle only while an atomic counter is zero. Callers
 * increment before background work and decrement after it, and the registered callback is notified
 * when the count returns to zero.
 */
package com.calnerio.ekaikai.e;

import android.support.annotation.NonNull;
import android.support.test.espresso.IdlingResource;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterIdlingResource implements IdlingResource {

  private final String name;
  private final AtomicInteger counter = new AtomicInteger(0);
  /**
   * Volatile, so a callback registered on the test thread is seen by a decrement on another
   * thread.
   */
  private volatile ResourceCallback callback;

  public CounterIdlingResource(@NonNull String name) {
    this.name = Preconditions.checkNotNull(name);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isIdleNow() {
    return counter.get() == 0;
  }

  @Override
  public void registerIdleTransitionCallback(ResourceCallback callback) {
    this.callback = callback;
  }

  public void increment() {
    counter.getAndIncrement();
  }

  public void decrement() {
    // Dropping from 1 to 0 fires the callback. Going below zero throws only after the counter is
    // lowered, so it stays negative and isIdleNow returns false from then on.
    int counterVal = counter.decrementAndGet();
    if (counterVal == 0 && callback != null) {
      callback.onTransitionToIdle();
    }
    if (counterVal < 0) {
      throw new IllegalArgumentException("Counter has been corrupted!");
    }
  }
}
