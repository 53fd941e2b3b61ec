package com.bralevex.tcbox.taxdevice.model;

import android.text.TextUtils;

/**
 * The BSP disk of an invoice type: its number and the password the user entered.
 */
public class BspInfo {
    public String fplxdm = "";
    public String bspkl = "";
    public String bspbh = "";
    private boolean pwdVerified;

    public boolean hasBspkl() {
        return !TextUtils.isEmpty(bspkl);
    }

    public void setPwdVerified(boolean verified) {
        pwdVerified = verified;
    }

    public boolean isPwdVerified() {
        return pwdVerified;
    }

    /**
     * Forgets a password the device refused.
     */
    public void clearErrorBspkl() {
        if (!pwdVerified) {
            bspkl = "";
        }
    }

    public static BspInfo from(BspInfo other) {
        BspInfo info = new BspInfo();
        if (other != null) {
            info.fplxdm = other.fplxdm;
            info.bspkl = other.bspkl;
            info.bspbh = other.bspbh;
            info.pwdVerified = other.pwdVerified;
        }
        return info;
    }
}
