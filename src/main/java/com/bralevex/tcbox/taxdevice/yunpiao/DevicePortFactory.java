/*
 * Chooses the DevicePort implementation from the host's model string. An empty or null model gets
 * DevicePort.EMPTY. A model beginning with "CT" gets YunPiaoHttpPort for a remote host and
 * SocketDevicePort otherwise. Any other model gets a StubDevicePort, whose connect reports the
 * model as unsupported.
 */
package com.bralevex.tcbox.taxdevice.yunpiao;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.DevicePort;

/**
 * 创建设备的通信服务。
 */
public final class DevicePortFactory {
    private final static String TAG = "DevicePortFactory";

    /**
     * 创建设备物理连接。
     * @param deviceHost  连接的主机设备。
     * @return  返回设备物理连接，如果设备的信息不支持创建，或者没有指定设备的型号则返回一个空接口实现。
     */
    public static DevicePort createPort(DeviceInfo deviceHost) {
        // deviceHost is dereferenced at once, so it must not be null.
        String model = deviceHost.model;

        if(model == null || model.isEmpty()) {
            Logger.e(TAG, "设备型号为空，不能创建设备的通信服务");
            return DevicePort.EMPTY;
        }

        // The prefix test is case-sensitive, so "ct100" falls through to the stub.
        if(model.startsWith("CT")) {
            if(deviceHost.isRemoteDevice()) {
                return new YunPiaoHttpPort(deviceHost);
            } else {
                return new SocketDevicePort(deviceHost);
            }
        } else {
            Logger.e(TAG, String.format("不支持型号为 %s 的设备创建通信服务", model));
            return new StubDevicePort(deviceHost);
        }
    }
}
