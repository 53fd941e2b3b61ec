package com.calnerio.ekaikai.finance;

import com.calnerio.ekaikai.account.AccountTestSupport;
import com.calnerio.ekaikai.account.model.AccountManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the finance tests share: a signed-in user (the waits are ContentTestSupport.waitFor). */
final class FinanceTestSupport {

    private FinanceTestSupport() {
    }

    /**
     * Logs the server's start user in on the login page, as the user would, and takes the launcher
     * restart the login asks for off the started activities. Each login gets a fresh token, which
     * keys the user's data on the server; the server the tests read is started first, so it is the
     * one that gave the token out.
     */
    static void signIn() {
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AccountTestSupport.signIn("13800000000", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void signOut() {
        AccountManager.getInstance().logout();
    }
}
