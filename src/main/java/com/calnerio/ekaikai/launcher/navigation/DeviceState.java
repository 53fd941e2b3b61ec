/*
 * Holds the tax device's current run state, its device info and the sksbbh value that
 * DeviceViewModel works on. Two sets of int codes live here, the LACK_* codes and the connection
 * states, and their values overlap: LACK_DISK_CHANGED equals ONLINE (4).
 */
package com.calnerio.ekaikai.launcher.navigation;

import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * 设备运行状态
 */
public final class DeviceState {

    public static final int LACK_DEVICE_PARAMS = 1;    // 设备参数缺失
    public static final int LACK_DEVICE_REGISTER = 2;  // 设备注册信息缺失
    public static final int LACK_ENTERPRISE_INFO = 3;  // 企业信息缺失
    public static final int LACK_DISK_CHANGED = 4;     // 税控盘发生变更
    public static final int LACK_TAX_DISK = 6;         // 没有税控盘信息
    public static final int LACK_INVOICE_NUMBER = 5;   // 发票号码缺失

    public static final int NON_CONFIG = 1;        // 未配置
    public static final int OFFLINE = 2;           // 设备离线
    public static final int CONNECTING = 3;        // 设备连接中
    public static final int ONLINE = 4;            // 设备在线
    public static final int DATA_LOADING = 5;      // 加载配置数据
    public static final int DATA_LOAD_ERROR = 6;   // 加载数据错误
    public static final int DATA_DISK_CHANGED = 7; // 磁盘发生变更
    public static final int DATA_DISK_LACK = 8;    // 缺少磁盘

    /**
     * Starts at NON_CONFIG; DeviceViewModel writes it directly and compares it against codes from
     * both sets.
     */
    public int state = NON_CONFIG;
    public DeviceInfo device = new DeviceInfo();
    public String sksbbh = "";
}
