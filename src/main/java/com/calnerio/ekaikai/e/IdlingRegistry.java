package com.calnerio.ekaikai.e;

import android.support.test.espresso.IdlingResource;

/**
 * One process-wide counter; every increment needs exactly one matching decrement or tests waiting
 * on it never go idle.
 */
public class IdlingRegistry {

  private static final CounterIdlingResource GLOBAL =
      new CounterIdlingResource("GLOBAL");

  /**
   * Increments the internal atomic counter and marks the app as busy
   */
  public static void increment() {
    GLOBAL.increment();
  }

  /**
   * Decrements the internal atomic counter and marks the app as idle once it reaches zero.
   * Be careful, calling this when the counter is already at zero will
   * throw a illegalArgumentException
   */
  public static void decrement() {
    GLOBAL.decrement();
  }

  /**
   * Returns the global idlingresource for the app. If you want to use the
   * global one for various tests, be careful to make sure your counter
   * reaches zero before you exit your test otherwise your next test
   * will fail
   */
  public static IdlingResource getIdlingResource() {
    return GLOBAL;
  }
}
