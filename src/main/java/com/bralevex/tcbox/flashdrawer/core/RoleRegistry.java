/*
 * Defines the fixed account roles with their ids and builds role groups in a static initializer,
 * where each group lists the roles it admits and wider groups are built on narrower ones.
 */
package com.bralevex.tcbox.flashdrawer.core;

import com.bralevex.tcbox.account.model.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号角色的管理类
 */

public class RoleRegistry {

    /** 商户管理员 */
    public static final Role ROLE_ACCOUNT_ADMIN = new Role("22", "商户管理员");
    /** 店长 */
    public static final Role ROLE_STORE_MGR = new Role("270", "店长");
    /** 开票员 */
    public static final Role ROLE_DRAWER = new Role("271", "开票员");
    /** 税务员 */
    public static final Role ROLE_TAXATION = new Role("272", "税务员");
    /** 收款员 */
    public static final Role ROLE_CASHIER = new Role("273", "收款员");
    /** 接单员 */
    public static final Role ROLE_ORDER = new Role("274", "接单员");

    /**
     * These lists are filled by the static block below when the class is initialized, so they are
     * complete before any code outside the class reads them.
     */
    public static final List<Role> rootGroup = new ArrayList<Role>();
    public static final List<Role> adminGroup = new ArrayList<Role>();
    public static final List<Role> drawerGroup = new ArrayList<Role>();
    public static final List<Role> cashierGroup = new ArrayList<Role>();
    public static final List<Role> taxationGroup = new ArrayList<Role>();

    public static String SYS_AUTH = "system_authority";
    public static String SYS_APP = "system_app";
    public static String SYS_PAY = "system_pay";
    public static String SYS_INVOICE = "system_invoice";
    public static String SYS_ORDER = "system_order";

    static {
        rootGroup.add(ROLE_ACCOUNT_ADMIN);

        // Each group is filled before it is copied, so the order of these statements matters:
        // adminGroup is [22, 270], and drawerGroup, cashierGroup and taxationGroup each copy
        // adminGroup and add one role, for example drawerGroup is [22, 270, 271].
        adminGroup.addAll(rootGroup);
        adminGroup.add(ROLE_STORE_MGR);

        drawerGroup.addAll(adminGroup);
        drawerGroup.add(ROLE_DRAWER);

        cashierGroup.addAll(adminGroup);
        cashierGroup.add(ROLE_CASHIER);

        taxationGroup.addAll(adminGroup);
        taxationGroup.add(ROLE_TAXATION);
    }
}
