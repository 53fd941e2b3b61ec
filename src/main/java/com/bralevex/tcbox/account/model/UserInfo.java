/*
 * Keeps the logged-in staff account as public fields plus three lists. copy and replace move a
 * whole account from one instance to another. Roles and terminals are reached only through the
 * clear, put and get methods. putRoles and putTerminals append, so a refresh must clear before
 * putting.
 */
package com.bralevex.tcbox.account.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff account logged in on the account server: its token, identity, merchant and store,
 * the applications it may use, its roles and the merchant's terminals.
 */
public class UserInfo {
    public String token = "";
    public String uid = "";
    public String account = "";
    public String name = "";
    public String phone = "";
    public String md5Pwd = "";
    public String lastLoginIp = "";
    public int loginCount;
    public String lastLoginTime = "";
    public String createTime = "";
    public boolean isEnabled = true;
    public String merchantMc = "";
    public String merchantId = "";
    public String storeId = "";
    public boolean needChangePwd = true;
    public List<AppEntry> appList = new ArrayList<>();
    private List<Role> roles = new ArrayList<>();
    private List<TerminalInfo> terminals = new ArrayList<>();

    /**
     * A non-empty token is what counts as logged in; no other field is checked.
     */
    public boolean hasLogined() {
        return !TextUtils.isEmpty(token);
    }

    public boolean hasSameAccount(UserInfo other) {
        // An empty account never matches, even against another empty account.
        return other != null && !TextUtils.isEmpty(account) && account.equals(other.account);
    }

    public UserInfo copy() {
        UserInfo info = new UserInfo();
        info.replace(this);
        return info;
    }

    public void replace(UserInfo other) {
        token = other.token;
        uid = other.uid;
        account = other.account;
        name = other.name;
        phone = other.phone;
        md5Pwd = other.md5Pwd;
        lastLoginIp = other.lastLoginIp;
        loginCount = other.loginCount;
        lastLoginTime = other.lastLoginTime;
        createTime = other.createTime;
        isEnabled = other.isEnabled;
        merchantMc = other.merchantMc;
        merchantId = other.merchantId;
        storeId = other.storeId;
        needChangePwd = other.needChangePwd;
        // Each list is copied into a new ArrayList, so later adds or clears on one instance don't
        // touch the other; the elements themselves are shared by both.
        appList = new ArrayList<>(other.appList);
        roles = new ArrayList<>(other.roles);
        terminals = new ArrayList<>(other.terminals);
    }

    /**
     * Roles with a null rid are skipped, so a null rid argument always gives false.
     */
    public boolean hasRole(String rid) {
        for (Role role : roles) {
            if (role.rid != null && role.rid.equals(rid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, so changes made through it change this account.
     */
    public List<Role> getRoles() {
        return roles;
    }

    public void clearRoles() {
        roles.clear();
    }

    /**
     * Appends without checking for duplicates; a null list is ignored.
     */
    public void putRoles(List<Role> list) {
        if (list != null) {
            roles.addAll(list);
        }
    }

    public void clearTerminals() {
        terminals.clear();
    }

    public void putTerminals(List<TerminalInfo> list) {
        if (list != null) {
            terminals.addAll(list);
        }
    }

    public List<TerminalInfo> getTerminals() {
        return terminals;
    }
}
