package com.calnerio.ekaikai.finance;

import android.os.Looper;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the finance tests share: a signed-in user and bounded waits that run the main looper. */
final class FinanceTestSupport {

    private FinanceTestSupport() {
    }

    /** Signs a user in the way the account part stores one; its token keys its data on the server. */
    static User signIn(String token) {
        User user = new User();
        user.account = "13800138000";
        user.uid = "u-" + token;
        user.name = "张三";
        user.token = token;
        user.tokenType = "bearer";
        AccountManager.getInstance().saveUser(user);
        return user;
    }

    static void signOut() {
        AccountManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
