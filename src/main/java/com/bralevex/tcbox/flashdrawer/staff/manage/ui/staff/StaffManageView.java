/*
 * Getters and setters for the state of a staff editing screen: the staff record, store id,
 * supported roles and dirty flag.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import java.util.List;

public interface StaffManageView {

    void setStaff(StaffInfo staff);

    StaffInfo getStaff();

    void setStoreId(String storeId);

    String getStoreId();

    List<StaffInfo.RoleInfo> getSupportRoleList();

    void setSupportRoleList(List<StaffInfo.RoleInfo> list);

    void setStaffInfoDirty(boolean dirty);

    boolean isStaffInfoDirty();
}
