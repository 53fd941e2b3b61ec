/*
 * Holds the current and newest version strings, a description and an upgrade level. Both
 * constructors set level 1, and only level 0 marks a forced upgrade.
 */
package com.bralevex.tcbox.discovery.model;

/**
 * @brief 设备版本信息
 */

public final class DeviceVersionInfo {

    public DeviceVersionInfo() {
        version = "";
        newVersion = "";
        newDescription = "";
        level = 1;
    }

    public DeviceVersionInfo(String version, String newVersion, String newDescription) {
        this.version = version;
        this.newVersion = newVersion;
        this.newDescription = newDescription;
        this.level = 1;
    }

    public boolean hasNewVersion() {
        // True when the new version has at least two parts split on dots. For example 1.2 is true,
        // while 1, 1. and an empty string are false.
        return newVersion != null && newVersion.split("\\.").length > 1;
    }

    public boolean isMustUpgrade() {
        return this.level == 0;
    }

    public String version;               //!< 当前版本号
    public String newVersion;            //!< 最新版本号
    public String newDescription;        //!< 最新版本描述
    public int level;                   //!< 升级等级，0-强制更新，1-可选更新

}
