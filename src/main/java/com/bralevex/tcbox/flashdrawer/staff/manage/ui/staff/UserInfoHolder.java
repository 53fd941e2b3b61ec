/*
 * Wraps one replaceable UserInfo, starting from a freshly constructed instance so getUserInfo
 * returns an object before any setUserInfo call.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff;

import com.bralevex.tcbox.account.model.UserInfo;

public class UserInfoHolder {

    private UserInfo userInfo;

    public UserInfoHolder() {
        userInfo = new UserInfo();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
