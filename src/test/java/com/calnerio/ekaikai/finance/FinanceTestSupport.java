package com.calnerio.ekaikai.finance;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;

/** What the finance tests share: a signed-in user (the waits are ContentTestSupport.waitFor). */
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
}
