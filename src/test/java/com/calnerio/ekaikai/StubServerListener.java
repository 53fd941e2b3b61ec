package com.calnerio.ekaikai;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubs.server.StubServer;

/** Starts the server replacement of stubs/ before the first test, so that the app's hosts point at it. */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
