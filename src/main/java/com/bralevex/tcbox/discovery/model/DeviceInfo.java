/*
 * Describes one found or bound device as a set of public fields. Every string starts empty and the
 * connection type starts as LAN. isValid, isConfigured and isNonConfigured sort a record by which
 * fields are filled and by the length of its id. equals and hashCode identify a device by
 * connection type, name, id, kpddm and model only, and isSameDevice also needs the same host.
 * replace copies another record into this one, and copy makes a fresh record through it.
 */
package com.bralevex.tcbox.discovery.model;

import android.text.TextUtils;

public class DeviceInfo {
    public static final int LAN = 0;          //!< 局域网设备
    public static final int REMOTE = 1;       //!< 远程设备
    public static final int PSAM = 2;         //!< PSAM设备
    public static final int BLE = 3;          //!< 蓝牙设备

    /**
     * Starting every string empty keeps the validity checks and toString from meeting null on a
     * new record.
     */
    public DeviceInfo() {
        host = "";
        path = "";
        name = "";
        id = "";
        model = "";
        brand = "";
        color = "";
        ssid = "";
        mac = "";
        sver = "";
        hver = "";
        connectType = LAN;
        isBinding = false;
        isConnected = false;
        kpddm = "";
        nsrsbh = "";
        debuggable = false;
    }

    public DeviceInfo(String host, String name, String devId, String model, String ssid) {
        this();
        this.host = host;
        this.name = name;
        this.id = devId;
        this.model = model;
        this.ssid = ssid;
    }

    /**
     * 是否有效的设备
     */
    public boolean isValid() {
        // A record counts only when id, model and name are all non-empty. parseDeviceInfo returns
        // only records that pass this check.
        return !TextUtils.isEmpty(this.id)
                && !TextUtils.isEmpty(this.model)
                && !TextUtils.isEmpty(this.name);
    }

    public boolean isConfigured() {
        // Needs a 15-character id and a known host.
        return isValid() && this.id.length() == 15 && !TextUtils.isEmpty(this.host);
    }

    public boolean isNonConfigured() {
        // Needs a 6-character id and an access-point name instead of a host.
        return isValid() && this.id.length() == 6 && !TextUtils.isEmpty(this.ssid);
    }

    public boolean isRemoteDevice() {
        return connectType == REMOTE;
    }

    public boolean isLanDevice() {
        return connectType == LAN;
    }

    public String getHideId() {
        return getHideId(id);
    }

    public static String getHideId(String id) {
        // Ids longer than 8 characters keep their first and last four characters around seven
        // asterisks, for example A20123456789012 becomes A201*******9012. Shorter or null ids come
        // back unchanged.
        return id != null && id.length() > 8 ?
                id.substring(0, 4)
                        + "*******"
                        + id.substring(id.length() - 4, id.length())
                        : id;
    }

    public DeviceInfo copy() {
        // replace does not carry over brand or color, so a copy leaves them empty.
        return new DeviceInfo().replace(this);
    }

    public DeviceInfo replace(DeviceInfo other) {
        // A null source leaves this record unchanged and still returns it, so calls can be
        // chained.
        if (other == null) return this;

        this.host = other.host;
        this.path = other.path;
        this.name = other.name;
        this.id = other.id;
        this.model = other.model;
        this.ssid = other.ssid;
        this.mac = other.mac;
        this.path = other.path;
        this.isBinding = other.isBinding;
        this.isConnected = other.isConnected;
        this.kpddm = other.kpddm;
        this.nsrsbh = other.nsrsbh;
        this.sver = other.sver;
        this.hver = other.hver;
        this.debuggable = other.debuggable;

        this.connectType = other.connectType;
        this.hver = other.hver;
        this.sver = other.sver;
        return this;
    }

    public boolean isSameDevice(DeviceInfo other) {
        // equals ignores the host, so this extra check tells apart equal records seen at different
        // addresses. A null other fails equals first, so other.host is never read on null.
        if (!equals(other)) return false;

        return this.host != null ? this.host.equals(other.host) : other.host == null;
    }

    public String getJsBh() {
        // One static builder is shared by all instances and is emptied before each use.
        StringBuilder sb = builder;
        if (sb.length() > 0) sb.delete(0, sb.length());

        // For example nsrsbh N with kpddm K gives N~~K, kpddm alone gives ~~K, and neither gives
        // an empty string.
        if (nsrsbh != null && !nsrsbh.isEmpty()) {
            sb.append(nsrsbh);
        }
        if (kpddm != null && !kpddm.isEmpty()) {
            sb.append("~~").append(kpddm);
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DeviceInfo)) return false;

        DeviceInfo other = (DeviceInfo)object;
        // Host, path, versions, MAC and flags are not compared, so records differing only in those
        // are equal.
        if (this.connectType != other.connectType) return false;
        if (this.name != null ? !this.name.equals(other.name) : other.name != null) return false;
        if (this.id != null ? !this.id.equals(other.id) : other.id != null) return false;
        if (this.kpddm != null ? !this.kpddm.equals(other.kpddm) : other.kpddm != null) return false;
        return this.model != null ? this.model.equals(other.model) : other.model == null;
    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals, so equal records always get the same hash.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 31 * result + (this.kpddm != null ? this.kpddm.hashCode() : 0);
        result = 31 * result + (this.model != null ? this.model.hashCode() : 0);
        result = 31 * result + this.connectType;
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "host='" + host + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", model='" + model + '\'' +
                ", connectType='" + connectType + '\'' +
                '}';
    }

    public String host;                   //!< 设备地址
    public String path;                   //!< 设备路径
    public String name;                   //!< 名称
    public String id;                     //!< 发行系统唯一ID
    public String model;                //!< 型号
    public String brand;                  //!< 品牌
    public String color;                 //!< 颜色
    public String ssid;                   //!< AP名
    public String mac;                    //!< MAC
    public String sver;                   //!< 软件版本
    public String hver;                   //!< 硬件版本
    /**
     * One of LAN, REMOTE, PSAM or BLE defined above.
     */
    public int connectType;               //!< 连接类型
    public boolean isBinding;             //!< 是否已绑定
    public boolean isConnected;           //!< 是否连接
    public String kpddm;                  //!< 考票代码
    public String nsrsbh;                 //!< 纳税人识别号
    public boolean debuggable;            //!< 可调试状态

    private static StringBuilder builder = new StringBuilder();
}
