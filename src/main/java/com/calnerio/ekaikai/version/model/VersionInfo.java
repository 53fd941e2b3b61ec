/*
 * Holds one update record parsed from the version endpoint's JSON, with a getter and setter for
 * each field. compareVersion decides whether a remote dotted version is newer. It returns 1 when
 * the second argument is newer, -1 when the first is, and 0 when they are equal.
 */
package com.calnerio.ekaikai.version.model;

import com.bralevex.tcbox.data.DataUtils;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    /**url*/
    private String url; // APP下载路径
    /**md5安装包校验字段*/
    private String md5;
    /**更新时间*/
    private String date;
    /**版本号*/
    private String version;
    /**更新说明*/
    private String description;
    /**低于此版本必须更新*/
    private String required_version;
    /**是否强制更新（由AppUpdater按required_version算出）*/
    private boolean required;

    /**
     * Set by showUpdateByAppMarket to the running app's package name before the market is opened.
     */
    public String packageName = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequired_version() {
        return required_version;
    }

    public void setRequired_version(String required_version) {
        this.required_version = required_version;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    //example:
    // compareVersion("1.1.9", "1.1.23") = 1;
    // compareVersion("1.1.23", "1.1.9") = -1;
    // compareVersion("1.1.1", "1.1.1") = 0;

    public int compareVersion(String app_versionName, String remote_versionName) {
        // Both strings are split on literal dots, and each part is turned into an int by
        // DataUtils.parseInt before comparing.
        String[] version1Array = app_versionName.split("\\.");
        String[] version2Array = remote_versionName.split("\\.");


        int index = 0;
        // 获取最小长度值
        int minLen = version1Array.length < version2Array.length?version1Array.length:version2Array.length;
        int diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Integer.compare(DataUtils.parseInt(version1Array[index]), DataUtils.parseInt(version2Array[index]))) == 0) {
            // The loop stops at the first part that differs, leaving diff as that comparison, or
            // runs out at the shorter length with diff still 0.
            index++;
        }

        // A negative diff means the first (local) version is lower, so the remote one is newer and
        // 1 is returned.
        if(diff < 0){
            return 1;
        }else if(diff > 0){
            return -1;
        }else{
            // 共同部分相同时，比较多出的位数
            for (int i = index; i < version1Array.length; i++) {
                // When the shared prefix is equal, any extra part above zero makes its version
                // newer; for parsed parts 1.2 and 1.2.0, the extra 0 is not above zero, so the
                // result is 0.
                if (DataUtils.parseInt(version1Array[i]) > 0) {
                    return -1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (DataUtils.parseInt(version2Array[i]) > 0) {
                    return 1;
                }
            }
            // Reached only when every extra part parses to zero or less.
            return 0;
        }
    }
}
