/*
 * Holds the machine number, device number and device password shared by the device query requests.
 */
package com.bralevex.tcbox.taxdevice.request.base;

/**
 * 用于获取设备信息的调用参数。
 */
public class DeviceParams implements TaxRequest.RequestArgs {
    public final String jqbh;
    public final String sksbbh;
    public final String sksbkl;


    /**
     * The device number defaults to an empty string when only the machine number and password are
     * given.
     */
    public DeviceParams(String machineNo, String tarPwd) {
        this.jqbh = machineNo;
        this.sksbbh = "";
        this.sksbkl = tarPwd;
    }

    public DeviceParams(String machineNo, String tarId, String tarPwd) {
        this.jqbh = machineNo;
        this.sksbbh = tarId;
        this.sksbkl = tarPwd;
    }
}
