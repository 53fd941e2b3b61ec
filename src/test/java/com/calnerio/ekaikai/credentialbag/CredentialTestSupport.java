package com.calnerio.ekaikai.credentialbag;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the credential-bag and certification tests share: a signed-in user, waits, view lookup. */
public final class CredentialTestSupport {

    private CredentialTestSupport() {
    }

    /** Signs a user in the way the account part stores one; its token keys its data on the server. */
    public static User signIn(String token) {
        User user = new User();
        user.account = "13800138000";
        user.uid = "u-" + token;
        user.name = "张三";
        user.token = token;
        user.tokenType = "bearer";
        AccountManager.getInstance().saveUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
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

    /** The first shown view under root whose text is the given text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
