package com.calnerio.ekaikai.account;

import android.os.Looper;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.data.HostConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AccountRoutes;
import stubs.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the account module started, the server's store, bounded waits. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the account module when the Application has not (the module registry may stay out). */
    static void startAccountModule() throws Exception {
        StubServer.start();
        if (HostConfig.HOST.isEmpty()) {
            HostConfig.initBuildType("release");
        }
        if (App.getInstance().getApplication() == null) {
            App.getInstance().onCreate(RuntimeEnvironment.getApplication());
        }
        AccountManager.getInstance().logout();
    }

    /** The login page with its agreement box ticked. */
    static android.app.Activity loginPage() {
        android.app.Activity login = org.robolectric.Robolectric
                .buildActivity(com.calnerio.ekaikai.wxapi.WXEntryActivity.class).setup().get();
        ((android.widget.CompoundButton) login.findViewById(R.id.checkbox)).setChecked(true);
        return login;
    }

    /** Logs in on the login page, as the user would, and returns once the page has closed. */
    public static void signIn(String mobile, String password) {
        android.app.Activity login = loginPage();
        ((android.widget.EditText) login.findViewById(R.id.login_input_username)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.login_input_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor("the login", login::isFinishing);
    }

    static Map<String, AccountRoutes.Account> serverUsers() throws Exception {
        return StubServer.start().map("account.users");
    }

    static Map<String, String> serverTokens() throws Exception {
        return StubServer.start().map("account.tokens");
    }

    static AccountRoutes.Account serverUser(String mobile) throws Exception {
        for (AccountRoutes.Account a : serverUsers().values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The code the server sent to the mobile for the business ("0" login, "2" register/reset). */
    static String sentCode(String mobile, String biz) throws Exception {
        Map<String, String> codes = StubServer.start().map("account.captchas");
        return codes.get(mobile + "|" + biz);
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

    interface Check {
        boolean get() throws Exception;
    }

    static BooleanSupplier check(Check c) {
        return () -> {
            try {
                return c.get();
            } catch (Exception e) {
                return false;
            }
        };
    }
}
