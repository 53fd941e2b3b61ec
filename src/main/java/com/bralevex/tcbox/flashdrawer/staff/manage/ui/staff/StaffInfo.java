/*
 * Mutable record for one staff member and the roles attached to it, with a nested RoleInfo type
 * for each role. copy builds a new StaffInfo and fills it through replace, which copies each
 * scalar field and rebuilds roleList from per-role copies, so copy and source share no RoleInfo
 * objects. isAddToDel is the deletion mark that StaffListAdapter sets and reads, and replace does
 * not carry it over.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import java.util.ArrayList;
import java.util.List;

public class StaffInfo {
    public String uid = "";
    public String account = "";
    public String realName = "";
    public String password = "";
    public boolean isEnabled = false;
    public String merchantMc = "";
    public String merchantId = "";
    public String storeMc = "";
    public String storeId = "";
    /**
     * Starts empty rather than null; replace clears and refills this same list object instead of
     * swapping in a new one.
     */
    public List<RoleInfo> roleList = new ArrayList<>();
    public boolean isAddToDel;

    public boolean isAddToDel() {
        return isAddToDel;
    }

    public void setAddToDel(boolean addToDel) {
        isAddToDel = addToDel;
    }

    public StaffInfo copy() {
        return new StaffInfo().replace(this);
    }

    public StaffInfo replace(StaffInfo info) {
        this.uid = info.uid;
        this.account = info.account;
        this.realName = info.realName;
        this.password = info.password;
        this.isEnabled = info.isEnabled;
        this.merchantMc = info.merchantMc;
        this.merchantId = info.merchantId;
        this.storeMc = info.storeMc;
        this.storeId = info.storeId;
        this.roleList.clear();
        for (RoleInfo roleInfo : info.roleList) {
            this.roleList.add(roleInfo.copy());
        }
        return this;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out storeMc, roleList and isAddToDel.
        return "StaffInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", realName='" + realName + '\'' +
                ", password='" + password + '\'' +
                ", isEnabled=" + isEnabled +
                ", merchantMc='" + merchantMc + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", storeId='" + storeId + '\'' +
                '}';
    }

    public static class RoleInfo {
        public String rid = "";
        public String name = "";
        public String descr = "";

        public boolean isEnabled = false;

        public RoleInfo() {
        }

        public RoleInfo(String rid, String name) {
            this.rid = rid;
            this.name = name;
        }

        public RoleInfo copy() {
            return new RoleInfo().replace(this);
        }

        /**
         * Copies all four fields, so copy yields a separate RoleInfo with the same rid, name,
         * descr and isEnabled.
         */
        public RoleInfo replace(RoleInfo info) {
            this.rid = info.rid;
            this.name = info.name;
            this.descr = info.descr;
            this.isEnabled = info.isEnabled;
            return this;
        }
    }
}
