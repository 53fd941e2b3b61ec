/*
 * Plain in-memory implementation of StaffManageView that stores the staff being edited, a store
 * id, the roles on offer and a dirty flag, with no logic beyond getters and setters.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import java.util.ArrayList;
import java.util.List;

public class StaffManageModel implements StaffManageView{
    private StaffInfo staff = new StaffInfo();
    private String storeId = "";
    private List<StaffInfo.RoleInfo> supportRoleList = new ArrayList<>();

    private boolean staffInfoDirty;

    @Override
    public void setStaff(StaffInfo staff) {
        // Keeps the given object itself, so later edits to it are seen here.
        this.staff = staff;
    }

    @Override
    public StaffInfo getStaff() {
        return staff;
    }

    @Override
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public List<StaffInfo.RoleInfo> getSupportRoleList() {
        return supportRoleList;
    }

    @Override
    public void setSupportRoleList(List<StaffInfo.RoleInfo> list) {
        // Copies the entries into its own list, which getSupportRoleList then hands out directly
        // for callers to read or change.
        this.supportRoleList.clear();
        this.supportRoleList.addAll(list);
    }

    @Override
    public void setStaffInfoDirty(boolean dirty) {
        this.staffInfoDirty = dirty;
    }

    @Override
    public boolean isStaffInfoDirty() {
        return staffInfoDirty;
    }
}
