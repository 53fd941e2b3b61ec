package com.calnerio.ekaikai.finance;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.AccountRoutes;
import stubs.server.StubServer;

/** What the finance tests share: a signed-in user (the waits are ContentTestSupport.waitFor). */
final class FinanceTestSupport {

    private FinanceTestSupport() {
    }

    /**
     * Signs a user in the way the account part stores one, with a token the server gave out; the
     * token keys the user's data on the server.
     */
    static User signIn(String token) {
        User user = new User();
        user.account = "13800138000";
        user.uid = "u-" + token;
        user.name = "张三";
        user.token = token;
        user.tokenType = "bearer";
        AccountManager.getInstance().saveUser(user);
        AccountRoutes.Account account = new AccountRoutes.Account();
        account.id = user.uid;
        account.mobile = user.account;
        try {
            StubServer.start().map("account.users").put(account.id, account);
            StubServer.start().map("account.tokens").put(token, account.id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return user;
    }

    static void signOut() {
        AccountManager.getInstance().logout();
    }
}
